/*
 * Blocking HTTP helpers that read a whole response body into one String and return null on any
 * failure. fetchText does a GET and accepts only status 200. request and requestHttps send any
 * method, and request can also send a UTF-8 body. They must run off the main thread:
 * ProtocolDialog calls fetchText from AsyncTask background work. PlatformTrustManager validates
 * certificates for requestHttps by looking up the system default X509 trust manager on each check.
 */
package com.obsalio.x3dgame.wangyu;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtil {
    /**
     * 通用文本拉取方法
     *
     * @param url 目标地址
     * @return 拉取到的内容，为空则表示失败
     */
    public static String fetchText(String url) {
        HttpURLConnection conn = null;
        try {
            // 1. 建立连接
            URL realurl = new URL(url);
            conn = (HttpURLConnection) realurl.openConnection();

            // 2. 设置相关属性
            // 设置超时时间
            conn.setConnectTimeout(5000);
            // 设置请求方式
            conn.setRequestMethod("GET");

            // 3. 读取状态码
            int resultCode = conn.getResponseCode();

            // 4. 如果响应码正确才进行解析，否则按异常处理
            if (resultCode != HttpURLConnection.HTTP_OK) {
                // Any non-200 status, including other 2xx codes and redirects the connection does
                // not follow, yields null. The finally block still disconnects on this path.
                return null;
            }

            // 5. 获取输入流
            InputStream stream = conn.getInputStream();
            InputStreamReader reader = new InputStreamReader(stream);
            // 6. 缓存解析器
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuffer stringBuffer = new StringBuffer();// 线程安全

            // 7. 逐行读取内容
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String content = stringBuffer.toString();

            // 8. 关闭输入流
            reader.close();

            // 9. 关闭网络
            conn.disconnect();

            // 10.返回文件内容
            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, so on success the connection is disconnected a second time after
            // the explicit call above.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sends a body only when str is non-null. If str is null, setDoOutput(false) is used, so a GET
     * with no body stays valid. getInputStream throws for error status codes, and that is caught
     * and turned into null, so callers cannot tell a 404 from a network failure.
     */
    public static String request(String httpurl, String method, String str) {
        BufferedReader reader = null;
        StringBuffer sbf = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(httpurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(str != null);
            // connect must precede getOutputStream here only in the sense that the request headers
            // and method are fixed by now; setDoOutput has to be called before connect or it
            // throws IllegalStateException.
            connection.connect();
            if (str != null) {
                OutputStream os = connection.getOutputStream();
                // The body is always UTF-8 encoded, but no Content-Type header is set, so the
                // server has to assume the encoding.
                os.write(str.getBytes("utf-8"));
                os.close();
            }
            InputStream is = connection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
            sbf = new StringBuffer();

            String strRead = null;
            while ((strRead = reader.readLine()) != null) {
                sbf.append(strRead);
            }
            reader.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            sbf = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (sbf == null) {
            return null;
        }
        return sbf.toString();
    }


    /**
     * 通过https访问相应的url并使用相应的请求方法
     *
     * @param httpurl    url地址 如:https://www.baidu.com
     * @param httpMethod 请求方法
     * @param App_id     未使用
     * @return 返回接收的数据，失败时为null
     */
    public static String requestHttps(String httpurl, String httpMethod, String App_id) {
        StringBuffer sb = null;
        HttpsURLConnection httpUrlConn = null;
        try {
            // 创建SSLContext对象，并使用我们指定的信任管理器初始化
            TrustManager[] tm = {new PlatformTrustManager()};
            // "SSL" asks for a context from the provider's default protocol family; it can still
            // negotiate TLS versions.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // A null key manager means no client certificate is offered. Only the server chain is
            // checked, through PlatformTrustManager.
            sslContext.init(null, tm, new SecureRandom());
            // 从上述SSLContext对象中得到SSLSocketFactory对象
            SSLSocketFactory ssf = sslContext.getSocketFactory();

            URL url = new URL(httpurl);
            httpUrlConn = (HttpsURLConnection) url.openConnection();
            httpUrlConn.setUseCaches(false);
            // 设置请求方式（GET/POST）
            httpUrlConn.setRequestMethod(httpMethod);
            // 设置当前实例使用的SSLSocketFactory
            httpUrlConn.setSSLSocketFactory(ssf);
            httpUrlConn.connect();
            // 从输入流读取返回内容
            InputStream inputStream = httpUrlConn.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String str = null;
            sb = new StringBuffer();
            while ((str = bufferedReader.readLine()) != null) {
                sb.append(str);
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            sb = null;
        } finally {
            if (httpUrlConn != null) {
                httpUrlConn.disconnect();
            }
        }
        if (sb == null) {
            return null;
        }
        return sb.toString();
    }

    /**
     * 证书信任管理器，交由系统默认的信任管理器校验证书
     *
     */
    public static class PlatformTrustManager implements X509TrustManager {
        private X509TrustManager platformManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the system's default trusted CA
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // Reached only when the factory yields no X509TrustManager. Callers then see a
            // CertificateException, which fails the handshake.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformManager().checkServerTrusted(chain, authType);
        }

        /**
         * getAcceptedIssuers cannot throw a checked exception, so a failed lookup here returns an
         * empty array instead.
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }


}
