/*
 * Gathers fixed int literals into three static nested holders, so other code can write
 * ResourceIds.DimenIds.a instead of 2131165184. There are no methods, no mutable state and no call
 * order: every field is public static final with a literal initializer, and each type has only a
 * private constructor. Because these fields are compile-time constants, javac copies their values
 * into every class that reads them, so an edited value only reaches those classes once they are
 * recompiled too. The holders use separate ranges: DimenIds spans 2131165184 to 2131165943,
 * IdValues 2131296335 to 2131296338, and LayoutIds holds 2131427361 and 2131427389.
 */
package app.resources;

/**
 * ResourceIds holds the compiled Android resource ID constants.
 *
 * Resource IDs are organized by resource type:
 * - {@link LayoutIds} - Layout resources
 * - {@link DimenIds} - Dimension values
 * - {@link IdValues} - Generic ID resources (view IDs)
 */
public final class ResourceIds {
    /**
     * Private and never invoked inside the class, so ResourceIds cannot be instantiated from other
     * classes; the nested holders are static, so a caller reaches ResourceIds.LayoutIds.mainLayout
     * without needing an outer instance.
     */
    private ResourceIds() {}

    /**
     * Layout resource IDs.
     */
    public static final class LayoutIds {
        /**
         * At 2131427361 this is below Integer.MAX_VALUE (2147483647), as is detailLayout with
         * 16056258 to spare (2147483647 − 2131427389), so both compile as positive int literals;
         * javac would reject a literal above that limit rather than let it wrap to a negative
         * number.
         */
        public static final int mainLayout = 2131427361;
        /**
         * As a static final field with a literal initializer this is a constant expression, so it
         * may serve as a case label in a switch over an int; it lies 28 above mainLayout, and no
         * field in this class holds any value between the two.
         */
        public static final int detailLayout = 2131427389;
        
        private LayoutIds() {} // Prevent instantiation
    }
    
    /**
     * Dimension resource IDs.
     */
    public static final class DimenIds {
        /**
         * First of the 660 fields in this holder: the 52 single-letter names, a through z and then
         * A through Z, run from this value, 2131165184, up to 2131165240, below every
         * two-character name.
         */
        public static final int a = 2131165184;
        /**
         * b is 2131165186, not 2131165185, so the single-letter run has gaps; further one-value
         * skips come just before l (2131165197 after k's 2131165195), w, H and S, and no field
         * here holds any skipped value.
         */
        public static final int b = 2131165186;
        public static final int c = 2131165187;
        public static final int d = 2131165188;
        public static final int e = 2131165189;
        public static final int f = 2131165190;
        public static final int g = 2131165191;
        public static final int h = 2131165192;
        public static final int i = 2131165193;
        public static final int j = 2131165194;
        public static final int k = 2131165195;
        public static final int l = 2131165197;
        public static final int m = 2131165198;
        public static final int n = 2131165199;
        public static final int o = 2131165200;
        public static final int p = 2131165201;
        public static final int q = 2131165202;
        public static final int r = 2131165203;
        public static final int s = 2131165204;
        public static final int t = 2131165205;
        public static final int u = 2131165206;
        public static final int v = 2131165207;
        public static final int w = 2131165209;
        public static final int x = 2131165210;
        public static final int y = 2131165211;
        public static final int z = 2131165212;
        /**
         * A continues straight on from z (2131165212), so it is 2131165213; Java names are
         * case-sensitive, so A and a are separate fields with separate values, and changing one
         * leaves the other untouched.
         */
        public static final int A = 2131165213;
        public static final int B = 2131165214;
        public static final int C = 2131165215;
        public static final int D = 2131165216;
        public static final int E = 2131165217;
        public static final int F = 2131165218;
        public static final int G = 2131165219;
        public static final int H = 2131165221;
        public static final int I = 2131165222;
        public static final int J = 2131165223;
        public static final int K = 2131165224;
        public static final int L = 2131165225;
        public static final int M = 2131165226;
        public static final int N = 2131165227;
        public static final int O = 2131165228;
        public static final int P = 2131165229;
        public static final int Q = 2131165230;
        public static final int R = 2131165231;
        public static final int S = 2131165233;
        public static final int T = 2131165234;
        public static final int U = 2131165235;
        public static final int V = 2131165236;
        public static final int W = 2131165237;
        public static final int X = 2131165238;
        public static final int Y = 2131165239;
        /**
         * Z, at 2131165240, closes the single-letter run; the very next value, 2131165241, is
         * taken by a0.
         */
        public static final int Z = 2131165240;
        /**
         * Source order is letter first, then suffix 0 to 9, a and b, but values rise down each
         * suffix column instead: a0 is 2131165241, b0 2131165242, on to Z0 at 2131165297, after
         * which a1 resumes at 2131165298. Neighbouring fields within one letter's row therefore
         * differ by 56 to 80, as the a row shows (a0 to a1 is 57, a9 to aa is 73, aa to ab is 80).
         */
        public static final int a0 = 2131165241;
        /**
         * a1 equals Z0 plus 1 (2131165297 + 1), which is how the suffix-1 column picks up where
         * the suffix-0 column ends; the later columns chain on the same way, except that Z9
         * (2131165826) is followed by aa at 2131165828.
         */
        public static final int a1 = 2131165298;
        public static final int a2 = 2131165356;
        public static final int a3 = 2131165412;
        public static final int a4 = 2131165470;
        public static final int a5 = 2131165527;
        public static final int a6 = 2131165584;
        public static final int a7 = 2131165641;
        public static final int a8 = 2131165699;
        /**
         * The suffix-9 column starts here at 2131165755 and skips more often near its end: every
         * neighbouring pair from K9 (2131165796) through Z9 (2131165826) differs by 2, for example
         * L9 at 2131165798 and M9 at 2131165800.
         */
        public static final int a9 = 2131165755;
        /**
         * The suffix-a column steps by 2 from aa (2131165828) up to Ca (2131165884), ba being
         * 2131165830, then by 1 from Da (2131165885) to Za (2131165907); odd values inside the
         * stepped stretch, such as 2131165829, belong to no field here.
         */
        public static final int aa = 2131165828;
        /**
         * The suffix-b column is one unbroken run from this 2131165908 to Jb at 2131165943, the
         * largest value in DimenIds, and it ends at Jb because the K to Z rows have no b entry.
         */
        public static final int ab = 2131165908;
        /**
         * Each row tracks the row above it column by column: b0 (2131165242) is a0 plus 1 and b1
         * (2131165299) is a1 plus 1, while b9 and ba are a9 and aa plus 2, so the spacing between
         * two rows depends on the column.
         */
        public static final int b0 = 2131165242;
        public static final int b1 = 2131165299;
        public static final int b2 = 2131165357;
        public static final int b3 = 2131165413;
        public static final int b4 = 2131165471;
        public static final int b5 = 2131165528;
        public static final int b6 = 2131165585;
        public static final int b7 = 2131165642;
        public static final int b8 = 2131165700;
        public static final int b9 = 2131165757;
        public static final int ba = 2131165830;
        public static final int bb = 2131165909;
        /**
         * c3 is 2131165415, two above b3's 2131165413, and c6 is 2131165587 against b6's
         * 2131165585; no field holds 2131165414 or 2131165586, so the skips inside one column fall
         * at different letters than those in another.
         */
        public static final int c0 = 2131165243;
        public static final int c1 = 2131165300;
        public static final int c2 = 2131165358;
        public static final int c3 = 2131165415;
        public static final int c4 = 2131165472;
        public static final int c5 = 2131165529;
        public static final int c6 = 2131165587;
        public static final int c7 = 2131165643;
        public static final int c8 = 2131165701;
        public static final int c9 = 2131165758;
        public static final int ca = 2131165832;
        public static final int cb = 2131165910;
        /**
         * d0 (2131165245) follows c0 (2131165243), making 2131165244 the first skip in the
         * suffix-0 column; that column's other skips come just before o0, z0, K0 and V0.
         */
        public static final int d0 = 2131165245;
        public static final int d1 = 2131165301;
        public static final int d2 = 2131165359;
        public static final int d3 = 2131165416;
        public static final int d4 = 2131165473;
        public static final int d5 = 2131165530;
        public static final int d6 = 2131165588;
        public static final int d7 = 2131165644;
        public static final int d8 = 2131165702;
        public static final int d9 = 2131165759;
        public static final int da = 2131165834;
        public static final int db = 2131165911;
        public static final int e0 = 2131165246;
        public static final int e1 = 2131165302;
        public static final int e2 = 2131165360;
        public static final int e3 = 2131165417;
        public static final int e4 = 2131165474;
        public static final int e5 = 2131165531;
        public static final int e6 = 2131165589;
        public static final int e7 = 2131165645;
        public static final int e8 = 2131165703;
        public static final int e9 = 2131165760;
        public static final int ea = 2131165836;
        public static final int eb = 2131165912;
        /**
         * Adding 1 to a field here does not reliably give its neighbour: e7 + 1 is 2131165646,
         * which no field holds, while f7 is e7 + 2 = 2131165647, even though f6 is e6 + 1.
         */
        public static final int f0 = 2131165247;
        public static final int f1 = 2131165303;
        public static final int f2 = 2131165361;
        public static final int f3 = 2131165418;
        public static final int f4 = 2131165475;
        public static final int f5 = 2131165532;
        public static final int f6 = 2131165590;
        public static final int f7 = 2131165647;
        public static final int f8 = 2131165704;
        public static final int f9 = 2131165761;
        public static final int fa = 2131165838;
        public static final int fb = 2131165913;
        public static final int g0 = 2131165248;
        /**
         * g1 is 2131165305, two above f1 (2131165303). javac accepts two static fields with the
         * same value, so an accidental duplicate typed here would still compile; it would only
         * fail where both fields become case labels of one switch.
         */
        public static final int g1 = 2131165305;
        public static final int g2 = 2131165362;
        public static final int g3 = 2131165419;
        public static final int g4 = 2131165477;
        public static final int g5 = 2131165533;
        public static final int g6 = 2131165591;
        public static final int g7 = 2131165648;
        public static final int g8 = 2131165705;
        public static final int g9 = 2131165762;
        public static final int ga = 2131165840;
        public static final int gb = 2131165914;
        public static final int h0 = 2131165249;
        public static final int h1 = 2131165307;
        public static final int h2 = 2131165363;
        public static final int h3 = 2131165420;
        public static final int h4 = 2131165478;
        public static final int h5 = 2131165534;
        public static final int h6 = 2131165592;
        public static final int h7 = 2131165649;
        public static final int h8 = 2131165706;
        public static final int h9 = 2131165763;
        public static final int ha = 2131165842;
        public static final int hb = 2131165915;
        public static final int i0 = 2131165250;
        public static final int i1 = 2131165308;
        public static final int i2 = 2131165364;
        public static final int i3 = 2131165421;
        public static final int i4 = 2131165479;
        public static final int i5 = 2131165535;
        public static final int i6 = 2131165593;
        public static final int i7 = 2131165650;
        public static final int i8 = 2131165707;
        public static final int i9 = 2131165764;
        public static final int ia = 2131165844;
        public static final int ib = 2131165916;
        /**
         * Compared with the i row, j5, j8 and ja are each 2 higher (j5 is 2131165537 against i5's
         * 2131165535) while the other nine j fields are 1 higher, another case of row spacing that
         * varies by column.
         */
        public static final int j0 = 2131165251;
        public static final int j1 = 2131165309;
        public static final int j2 = 2131165365;
        public static final int j3 = 2131165422;
        public static final int j4 = 2131165480;
        public static final int j5 = 2131165537;
        public static final int j6 = 2131165594;
        public static final int j7 = 2131165651;
        public static final int j8 = 2131165709;
        public static final int j9 = 2131165765;
        public static final int ja = 2131165846;
        public static final int jb = 2131165917;
        public static final int k0 = 2131165252;
        public static final int k1 = 2131165310;
        public static final int k2 = 2131165367;
        public static final int k3 = 2131165423;
        public static final int k4 = 2131165481;
        public static final int k5 = 2131165538;
        public static final int k6 = 2131165595;
        public static final int k7 = 2131165652;
        public static final int k8 = 2131165710;
        public static final int k9 = 2131165766;
        public static final int ka = 2131165848;
        public static final int kb = 2131165918;
        public static final int l0 = 2131165253;
        public static final int l1 = 2131165311;
        public static final int l2 = 2131165368;
        public static final int l3 = 2131165424;
        public static final int l4 = 2131165482;
        public static final int l5 = 2131165539;
        public static final int l6 = 2131165596;
        public static final int l7 = 2131165653;
        public static final int l8 = 2131165711;
        public static final int l9 = 2131165767;
        public static final int la = 2131165850;
        public static final int lb = 2131165919;
        public static final int m0 = 2131165254;
        public static final int m1 = 2131165312;
        public static final int m2 = 2131165369;
        public static final int m3 = 2131165425;
        public static final int m4 = 2131165483;
        public static final int m5 = 2131165540;
        public static final int m6 = 2131165597;
        public static final int m7 = 2131165654;
        public static final int m8 = 2131165712;
        /**
         * m9 at 2131165769 leaves 2131165768 unnamed, since l9 is 2131165767; in the suffix-9
         * column such skips fall at scattered letters before K9 and at every pair from K9 on.
         */
        public static final int m9 = 2131165769;
        public static final int ma = 2131165852;
        public static final int mb = 2131165920;
        public static final int n0 = 2131165255;
        public static final int n1 = 2131165313;
        public static final int n2 = 2131165370;
        public static final int n3 = 2131165427;
        public static final int n4 = 2131165484;
        public static final int n5 = 2131165541;
        public static final int n6 = 2131165599;
        public static final int n7 = 2131165655;
        public static final int n8 = 2131165713;
        public static final int n9 = 2131165770;
        public static final int na = 2131165854;
        public static final int nb = 2131165921;
        /**
         * o0 is 2131165257 after n0's 2131165255, so 2131165256 is the second of the five skipped
         * values in the suffix-0 column.
         */
        public static final int o0 = 2131165257;
        public static final int o1 = 2131165314;
        public static final int o2 = 2131165371;
        public static final int o3 = 2131165429;
        public static final int o4 = 2131165485;
        public static final int o5 = 2131165542;
        public static final int o6 = 2131165600;
        public static final int o7 = 2131165656;
        public static final int o8 = 2131165714;
        public static final int o9 = 2131165771;
        public static final int oa = 2131165856;
        public static final int ob = 2131165922;
        public static final int p0 = 2131165258;
        public static final int p1 = 2131165315;
        public static final int p2 = 2131165372;
        public static final int p3 = 2131165430;
        public static final int p4 = 2131165486;
        public static final int p5 = 2131165543;
        public static final int p6 = 2131165601;
        public static final int p7 = 2131165657;
        public static final int p8 = 2131165715;
        public static final int p9 = 2131165772;
        public static final int pa = 2131165858;
        public static final int pb = 2131165923;
        public static final int q0 = 2131165259;
        public static final int q1 = 2131165316;
        public static final int q2 = 2131165373;
        public static final int q3 = 2131165431;
        public static final int q4 = 2131165487;
        public static final int q5 = 2131165544;
        public static final int q6 = 2131165602;
        public static final int q7 = 2131165659;
        public static final int q8 = 2131165716;
        public static final int q9 = 2131165773;
        public static final int qa = 2131165860;
        public static final int qb = 2131165924;
        public static final int r0 = 2131165260;
        public static final int r1 = 2131165317;
        public static final int r2 = 2131165374;
        public static final int r3 = 2131165432;
        public static final int r4 = 2131165489;
        public static final int r5 = 2131165545;
        public static final int r6 = 2131165603;
        public static final int r7 = 2131165660;
        public static final int r8 = 2131165717;
        public static final int r9 = 2131165774;
        public static final int ra = 2131165862;
        public static final int rb = 2131165925;
        public static final int s0 = 2131165261;
        public static final int s1 = 2131165319;
        public static final int s2 = 2131165375;
        public static final int s3 = 2131165433;
        public static final int s4 = 2131165490;
        public static final int s5 = 2131165546;
        public static final int s6 = 2131165604;
        public static final int s7 = 2131165661;
        public static final int s8 = 2131165718;
        public static final int s9 = 2131165775;
        public static final int sa = 2131165864;
        public static final int sb = 2131165926;
        public static final int t0 = 2131165262;
        public static final int t1 = 2131165320;
        public static final int t2 = 2131165376;
        public static final int t3 = 2131165434;
        public static final int t4 = 2131165491;
        public static final int t5 = 2131165547;
        public static final int t6 = 2131165605;
        public static final int t7 = 2131165662;
        public static final int t8 = 2131165719;
        public static final int t9 = 2131165776;
        public static final int ta = 2131165866;
        public static final int tb = 2131165927;
        public static final int u0 = 2131165263;
        public static final int u1 = 2131165321;
        public static final int u2 = 2131165377;
        public static final int u3 = 2131165435;
        public static final int u4 = 2131165492;
        public static final int u5 = 2131165549;
        public static final int u6 = 2131165606;
        public static final int u7 = 2131165663;
        public static final int u8 = 2131165721;
        public static final int u9 = 2131165777;
        public static final int ua = 2131165868;
        public static final int ub = 2131165928;
        public static final int v0 = 2131165264;
        public static final int v1 = 2131165322;
        public static final int v2 = 2131165379;
        public static final int v3 = 2131165436;
        public static final int v4 = 2131165493;
        public static final int v5 = 2131165551;
        public static final int v6 = 2131165607;
        public static final int v7 = 2131165664;
        public static final int v8 = 2131165722;
        public static final int v9 = 2131165778;
        public static final int va = 2131165870;
        public static final int vb = 2131165929;
        public static final int w0 = 2131165265;
        public static final int w1 = 2131165323;
        public static final int w2 = 2131165380;
        public static final int w3 = 2131165437;
        public static final int w4 = 2131165494;
        public static final int w5 = 2131165552;
        public static final int w6 = 2131165608;
        public static final int w7 = 2131165665;
        public static final int w8 = 2131165723;
        public static final int w9 = 2131165779;
        public static final int wa = 2131165872;
        public static final int wb = 2131165930;
        public static final int x0 = 2131165266;
        public static final int x1 = 2131165324;
        public static final int x2 = 2131165381;
        public static final int x3 = 2131165438;
        public static final int x4 = 2131165495;
        public static final int x5 = 2131165553;
        public static final int x6 = 2131165609;
        public static final int x7 = 2131165666;
        public static final int x8 = 2131165724;
        /**
         * x9 is 2131165781, two past w9 (2131165779), so 2131165780 is another value that no field
         * holds.
         */
        public static final int x9 = 2131165781;
        public static final int xa = 2131165874;
        public static final int xb = 2131165931;
        public static final int y0 = 2131165267;
        public static final int y1 = 2131165325;
        public static final int y2 = 2131165382;
        public static final int y3 = 2131165439;
        public static final int y4 = 2131165496;
        public static final int y5 = 2131165554;
        public static final int y6 = 2131165611;
        public static final int y7 = 2131165667;
        public static final int y8 = 2131165725;
        public static final int y9 = 2131165782;
        public static final int ya = 2131165876;
        public static final int yb = 2131165932;
        /**
         * z0 (2131165269) is followed by A0 (2131165270): the uppercase entries pick up right
         * after z's entry, by 1 in most columns and by 2 in the suffix-a column (za 2131165878, Aa
         * 2131165880).
         */
        public static final int z0 = 2131165269;
        public static final int z1 = 2131165326;
        public static final int z2 = 2131165383;
        public static final int z3 = 2131165441;
        public static final int z4 = 2131165497;
        public static final int z5 = 2131165555;
        public static final int z6 = 2131165612;
        public static final int z7 = 2131165668;
        public static final int z8 = 2131165726;
        public static final int z9 = 2131165783;
        public static final int za = 2131165878;
        public static final int zb = 2131165933;
        /**
         * A0, at 2131165270, opens the first uppercase row; rows A through J keep all 12 suffixes,
         * including b, like the lowercase rows.
         */
        public static final int A0 = 2131165270;
        public static final int A1 = 2131165327;
        public static final int A2 = 2131165384;
        public static final int A3 = 2131165442;
        public static final int A4 = 2131165498;
        public static final int A5 = 2131165556;
        public static final int A6 = 2131165613;
        public static final int A7 = 2131165669;
        public static final int A8 = 2131165727;
        public static final int A9 = 2131165784;
        public static final int Aa = 2131165880;
        public static final int Ab = 2131165934;
        public static final int B0 = 2131165271;
        public static final int B1 = 2131165328;
        public static final int B2 = 2131165385;
        public static final int B3 = 2131165443;
        public static final int B4 = 2131165499;
        public static final int B5 = 2131165557;
        public static final int B6 = 2131165614;
        public static final int B7 = 2131165671;
        public static final int B8 = 2131165728;
        public static final int B9 = 2131165785;
        public static final int Ba = 2131165882;
        public static final int Bb = 2131165935;
        public static final int C0 = 2131165272;
        public static final int C1 = 2131165329;
        public static final int C2 = 2131165386;
        public static final int C3 = 2131165444;
        public static final int C4 = 2131165501;
        public static final int C5 = 2131165558;
        public static final int C6 = 2131165615;
        public static final int C7 = 2131165673;
        public static final int C8 = 2131165729;
        public static final int C9 = 2131165786;
        public static final int Ca = 2131165884;
        public static final int Cb = 2131165936;
        public static final int D0 = 2131165273;
        public static final int D1 = 2131165331;
        public static final int D2 = 2131165387;
        public static final int D3 = 2131165445;
        public static final int D4 = 2131165502;
        public static final int D5 = 2131165559;
        public static final int D6 = 2131165616;
        public static final int D7 = 2131165674;
        public static final int D8 = 2131165730;
        public static final int D9 = 2131165787;
        /**
         * Da is only 1 above Ca (2131165884), the point where the suffix-a column changes from
         * steps of 2 to steps of 1 that last through Za.
         */
        public static final int Da = 2131165885;
        public static final int Db = 2131165937;
        public static final int E0 = 2131165274;
        public static final int E1 = 2131165332;
        public static final int E2 = 2131165388;
        public static final int E3 = 2131165446;
        public static final int E4 = 2131165503;
        public static final int E5 = 2131165560;
        public static final int E6 = 2131165617;
        public static final int E7 = 2131165675;
        public static final int E8 = 2131165731;
        public static final int E9 = 2131165788;
        public static final int Ea = 2131165886;
        public static final int Eb = 2131165938;
        public static final int F0 = 2131165275;
        public static final int F1 = 2131165333;
        public static final int F2 = 2131165389;
        public static final int F3 = 2131165447;
        public static final int F4 = 2131165504;
        public static final int F5 = 2131165561;
        public static final int F6 = 2131165618;
        public static final int F7 = 2131165676;
        /**
         * F8 is 2131165733 while E8 is 2131165731; the suffix-8 column skips here and, among other
         * places, before Q8 (2131165745 after P8's 2131165743).
         */
        public static final int F8 = 2131165733;
        public static final int F9 = 2131165789;
        public static final int Fa = 2131165887;
        public static final int Fb = 2131165939;
        public static final int G0 = 2131165276;
        public static final int G1 = 2131165334;
        public static final int G2 = 2131165391;
        public static final int G3 = 2131165448;
        public static final int G4 = 2131165505;
        public static final int G5 = 2131165563;
        public static final int G6 = 2131165619;
        public static final int G7 = 2131165677;
        public static final int G8 = 2131165734;
        public static final int G9 = 2131165790;
        public static final int Ga = 2131165888;
        public static final int Gb = 2131165940;
        public static final int H0 = 2131165277;
        public static final int H1 = 2131165335;
        public static final int H2 = 2131165392;
        public static final int H3 = 2131165449;
        public static final int H4 = 2131165506;
        public static final int H5 = 2131165564;
        public static final int H6 = 2131165620;
        public static final int H7 = 2131165678;
        public static final int H8 = 2131165735;
        public static final int H9 = 2131165791;
        public static final int Ha = 2131165889;
        public static final int Hb = 2131165941;
        public static final int I0 = 2131165278;
        public static final int I1 = 2131165336;
        public static final int I2 = 2131165393;
        public static final int I3 = 2131165450;
        public static final int I4 = 2131165507;
        public static final int I5 = 2131165565;
        public static final int I6 = 2131165621;
        public static final int I7 = 2131165679;
        /**
         * I9 at 2131165793 is H9 plus 2 while c9 is b9 plus 1 (2131165758 after 2131165757), so
         * the suffix-9 column has no fixed stride and a field's value cannot be worked out from
         * its letter's position.
         */
        public static final int I8 = 2131165736;
        public static final int I9 = 2131165793;
        public static final int Ia = 2131165890;
        public static final int Ib = 2131165942;
        public static final int J0 = 2131165279;
        public static final int J1 = 2131165337;
        public static final int J2 = 2131165394;
        public static final int J3 = 2131165451;
        public static final int J4 = 2131165508;
        public static final int J5 = 2131165566;
        public static final int J6 = 2131165623;
        public static final int J7 = 2131165680;
        public static final int J8 = 2131165737;
        public static final int J9 = 2131165795;
        public static final int Ja = 2131165891;
        public static final int Jb = 2131165943;
        public static final int K0 = 2131165281;
        public static final int K1 = 2131165338;
        public static final int K2 = 2131165395;
        public static final int K3 = 2131165453;
        public static final int K4 = 2131165509;
        public static final int K5 = 2131165567;
        public static final int K6 = 2131165624;
        public static final int K7 = 2131165681;
        public static final int K8 = 2131165738;
        public static final int K9 = 2131165796;
        /**
         * Ka (2131165892) is the last K field: rows K through Z stop at suffix a, giving 11 fields
         * each instead of the 12 of the earlier rows, and L0 follows directly.
         */
        public static final int Ka = 2131165892;
        public static final int L0 = 2131165282;
        public static final int L1 = 2131165339;
        public static final int L2 = 2131165396;
        public static final int L3 = 2131165454;
        public static final int L4 = 2131165510;
        public static final int L5 = 2131165568;
        public static final int L6 = 2131165625;
        public static final int L7 = 2131165682;
        public static final int L8 = 2131165739;
        public static final int L9 = 2131165798;
        public static final int La = 2131165893;
        public static final int M0 = 2131165283;
        public static final int M1 = 2131165340;
        public static final int M2 = 2131165397;
        public static final int M3 = 2131165455;
        public static final int M4 = 2131165511;
        public static final int M5 = 2131165569;
        public static final int M6 = 2131165626;
        public static final int M7 = 2131165683;
        public static final int M8 = 2131165740;
        public static final int M9 = 2131165800;
        public static final int Ma = 2131165894;
        public static final int N0 = 2131165284;
        public static final int N1 = 2131165341;
        public static final int N2 = 2131165398;
        public static final int N3 = 2131165456;
        public static final int N4 = 2131165513;
        public static final int N5 = 2131165570;
        public static final int N6 = 2131165627;
        public static final int N7 = 2131165685;
        public static final int N8 = 2131165741;
        public static final int N9 = 2131165802;
        public static final int Na = 2131165895;
        public static final int O0 = 2131165285;
        public static final int O1 = 2131165343;
        public static final int O2 = 2131165399;
        public static final int O3 = 2131165457;
        public static final int O4 = 2131165514;
        public static final int O5 = 2131165571;
        public static final int O6 = 2131165628;
        public static final int O7 = 2131165686;
        public static final int O8 = 2131165742;
        public static final int O9 = 2131165804;
        public static final int Oa = 2131165896;
        public static final int P0 = 2131165286;
        public static final int P1 = 2131165344;
        public static final int P2 = 2131165400;
        public static final int P3 = 2131165458;
        public static final int P4 = 2131165515;
        public static final int P5 = 2131165572;
        public static final int P6 = 2131165629;
        public static final int P7 = 2131165687;
        public static final int P8 = 2131165743;
        public static final int P9 = 2131165806;
        public static final int Pa = 2131165897;
        public static final int Q0 = 2131165287;
        public static final int Q1 = 2131165345;
        public static final int Q2 = 2131165401;
        public static final int Q3 = 2131165459;
        public static final int Q4 = 2131165516;
        public static final int Q5 = 2131165573;
        public static final int Q6 = 2131165630;
        public static final int Q7 = 2131165688;
        public static final int Q8 = 2131165745;
        public static final int Q9 = 2131165808;
        public static final int Qa = 2131165898;
        public static final int R0 = 2131165288;
        public static final int R1 = 2131165346;
        public static final int R2 = 2131165403;
        public static final int R3 = 2131165460;
        public static final int R4 = 2131165517;
        /**
         * R5 (2131165575) is Q5 plus 2 but S5 is R5 plus 1, so each skip is a single unused value
         * between one pair of letters, here 2131165574.
         */
        public static final int R5 = 2131165575;
        public static final int R6 = 2131165631;
        public static final int R7 = 2131165689;
        public static final int R8 = 2131165746;
        public static final int R9 = 2131165810;
        public static final int Ra = 2131165899;
        public static final int S0 = 2131165289;
        public static final int S1 = 2131165347;
        public static final int S2 = 2131165404;
        public static final int S3 = 2131165461;
        public static final int S4 = 2131165518;
        public static final int S5 = 2131165576;
        public static final int S6 = 2131165632;
        public static final int S7 = 2131165690;
        public static final int S8 = 2131165747;
        public static final int S9 = 2131165812;
        public static final int Sa = 2131165900;
        public static final int T0 = 2131165290;
        public static final int T1 = 2131165348;
        public static final int T2 = 2131165405;
        public static final int T3 = 2131165462;
        public static final int T4 = 2131165519;
        public static final int T5 = 2131165577;
        public static final int T6 = 2131165633;
        public static final int T7 = 2131165691;
        public static final int T8 = 2131165748;
        public static final int T9 = 2131165814;
        public static final int Ta = 2131165901;
        public static final int U0 = 2131165291;
        public static final int U1 = 2131165349;
        public static final int U2 = 2131165406;
        public static final int U3 = 2131165463;
        public static final int U4 = 2131165520;
        public static final int U5 = 2131165578;
        /**
         * U6 is 2131165635, leaving 2131165634 between T6 and U6 unused, one more single skip
         * within a column.
         */
        public static final int U6 = 2131165635;
        public static final int U7 = 2131165692;
        public static final int U8 = 2131165749;
        public static final int U9 = 2131165816;
        public static final int Ua = 2131165902;
        public static final int V0 = 2131165293;
        public static final int V1 = 2131165350;
        public static final int V2 = 2131165407;
        public static final int V3 = 2131165465;
        public static final int V4 = 2131165521;
        public static final int V5 = 2131165579;
        public static final int V6 = 2131165636;
        public static final int V7 = 2131165693;
        public static final int V8 = 2131165750;
        public static final int V9 = 2131165818;
        public static final int Va = 2131165903;
        public static final int W0 = 2131165294;
        public static final int W1 = 2131165351;
        public static final int W2 = 2131165408;
        public static final int W3 = 2131165466;
        public static final int W4 = 2131165522;
        public static final int W5 = 2131165580;
        public static final int W6 = 2131165637;
        public static final int W7 = 2131165694;
        public static final int W8 = 2131165751;
        public static final int W9 = 2131165820;
        public static final int Wa = 2131165904;
        public static final int X0 = 2131165295;
        public static final int X1 = 2131165352;
        public static final int X2 = 2131165409;
        public static final int X3 = 2131165467;
        public static final int X4 = 2131165523;
        public static final int X5 = 2131165581;
        public static final int X6 = 2131165638;
        public static final int X7 = 2131165695;
        public static final int X8 = 2131165752;
        public static final int X9 = 2131165822;
        public static final int Xa = 2131165905;
        public static final int Y0 = 2131165296;
        public static final int Y1 = 2131165353;
        public static final int Y2 = 2131165410;
        public static final int Y3 = 2131165468;
        public static final int Y4 = 2131165525;
        public static final int Y5 = 2131165582;
        public static final int Y6 = 2131165639;
        /**
         * Y7 (2131165697) is X7 plus 2, and Z7 (2131165698) ends the suffix-7 column one below a8
         * (2131165699).
         */
        public static final int Y7 = 2131165697;
        public static final int Y8 = 2131165753;
        public static final int Y9 = 2131165824;
        public static final int Ya = 2131165906;
        public static final int Z0 = 2131165297;
        public static final int Z1 = 2131165355;
        public static final int Z2 = 2131165411;
        public static final int Z3 = 2131165469;
        public static final int Z4 = 2131165526;
        public static final int Z5 = 2131165583;
        public static final int Z6 = 2131165640;
        public static final int Z7 = 2131165698;
        public static final int Z8 = 2131165754;
        /**
         * Z9 (2131165826) is 2 below aa (2131165828), so 2131165827 sits unnamed between the
         * suffix-9 and suffix-a columns; this is the only column boundary that is not a step of 1.
         */
        public static final int Z9 = 2131165826;
        /**
         * Za, at 2131165907, is the last field in source order but not the largest; it sits one
         * below ab, and Jb (2131165943) holds the maximum.
         */
        public static final int Za = 2131165907;

        private DimenIds() {} // Prevent instantiation
    }
    
    /**
     * ID resource values.
     */
    public static final class IdValues {
        /**
         * The four values here run consecutively from 2131296335 to 2131296338 with no skips,
         * ascending in the same order as the names primary, secondary, tertiary and quaternary.
         */
        public static final int primaryId = 2131296335;
        public static final int secondaryId = 2131296336;
        public static final int tertiaryId = 2131296337;
        /**
         * At 2131296338 this is the top of IdValues; every IdValues value lies above the DimenIds
         * maximum (2131165943) and below mainLayout (2131427361), so no value here equals one in
         * the other holders.
         */
        public static final int quaternaryId = 2131296338;
        
        private IdValues() {} // Prevent instantiation
    }
    
}
