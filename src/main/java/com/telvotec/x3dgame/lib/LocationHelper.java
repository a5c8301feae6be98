/*
 * Keeps one static location tracker that follows the best enabled fine-accuracy provider and
 * exposes its latest fix. setContext must supply an Activity before start, because update
 * registration runs on that activity's UI thread. start builds the tracker once and registers it
 * for updates. stop unregisters and discards it, so a later start reads the last known location
 * again. Callers poll isReady and the coordinate getters, which give false and 0.0 when there is
 * no tracker or no fix.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationHelper
{
  private static final String TAG = LocationHelper.class.getName();
  private static Context appContext;
  private static LocationTracker tracker;

  /**
   * Returns the distance in meters from Location.distanceTo; the provider names given to the two
   * points don't affect the result.
   */
  public static double distanceBetween(double latitudeA, double longitudeA, double latitudeB, double longitudeB)
  {
    Location locationA = new Location("point A");
    locationA.setLatitude(latitudeA);
    locationA.setLongitude(longitudeA);
    Location locationB = new Location("point B");
    locationB.setLatitude(latitudeB);
    locationB.setLongitude(longitudeB);
    return locationA.distanceTo(locationB);
  }

  /**
   * With no tracker or no fix this returns 0.0, which can't be told apart from a real zero
   * latitude; getLongitude behaves the same.
   */
  public static double getLatitude()
  {
    if ((tracker != null) && (tracker.lastLocation != null))
      return tracker.lastLocation.getLatitude();
    return 0.0D;
  }

  public static double getLongitude()
  {
    if ((tracker != null) && (tracker.lastLocation != null))
      return tracker.lastLocation.getLongitude();
    return 0.0D;
  }

  public static void setContext(Context context)
  {
    appContext = context;
  }

  public static boolean isReady()
  {
    if (tracker != null)
      return tracker.ready;
    return false;
  }

  /**
   * Sets the flag isReady returns. Once cleared, it turns true again only on the next location
   * update.
   */
  public static void resetReady(boolean reset)
  {
    if (tracker != null)
      tracker.ready = reset;
  }

  public static void start()
  {
    if (tracker == null)
    {
      // A constructor failure is printed and leaves tracker null, so the next start tries again.
      try
      {
        tracker = new LocationTracker();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if (tracker != null)
      tracker.startUpdates();
  }

  public static void stop()
  {
    if (tracker != null)
      tracker.stopUpdates();
    // tracker is cleared at once even though removal runs later on the UI thread; the posted task
    // still holds the old tracker to unregister.
    tracker = null;
  }

  static class LocationTracker
    implements LocationListener
  {
    private static final String TAG = LocationTracker.class.getName();
    private Location lastLocation = null;
    private String provider = null;
    private boolean ready = false;

    /**
     * Fine accuracy is asked for. The last known location seeds lastLocation. ready is
     * set even with no provider or no location, so isReady does not promise a fix.
     */
    LocationTracker()
    {
      LocationManager locationManager = (LocationManager)LocationHelper.appContext.getSystemService(Context.LOCATION_SERVICE);
      Criteria criteria = new Criteria();
      criteria.setAccuracy(Criteria.ACCURACY_FINE);
      criteria.setAltitudeRequired(false);
      criteria.setBearingRequired(false);
      criteria.setCostAllowed(true);
      if (locationManager == null) {
        this.ready = true;
      }
      else {
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
          locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With true, getBestProvider considers only enabled providers. A null result leaves
        // lastLocation null and makes startUpdates do nothing.
        this.provider = locationManager.getBestProvider(criteria, true);
        if (this.provider != null)
          this.lastLocation = locationManager.getLastKnownLocation(this.provider);
        this.ready = true;
      }
    }

    public void onLocationChanged(Location location)
    {
      this.lastLocation = location;
      this.ready = true;
    }
    public void onProviderDisabled(String providerName)
    {
    }

    public void onProviderEnabled(String providerName)
    {
    }

    public void onStatusChanged(String providerName, int status, Bundle extras)
    {
    }

    public void stopUpdates()
    {
      ((Activity)LocationHelper.appContext).runOnUiThread(new Runnable()
      {
        public void run()
        {
          LocationManager locationManager = ((LocationManager)LocationHelper.appContext.getSystemService(Context.LOCATION_SERVICE));
          if (locationManager == null)
          {
        	  return;
          }
          else
          {
            locationManager.removeUpdates(LocationTracker.this);
          }
        }
      });
    }

    public void startUpdates()
    {
      ((Activity)LocationHelper.appContext).runOnUiThread(new Runnable()
      {
        public void run()
        {
          LocationManager locationManager = (LocationManager)LocationHelper.appContext.getSystemService(Context.LOCATION_SERVICE);
          if ((locationManager == null) || (LocationTracker.this.provider == null))
          {
        	  return;
          }
          else
          {
            // Updates come at most every 60000 ms and only after a move of at least 100 m.
            // Registering on the UI thread ties the callbacks to its looper.
            locationManager.requestLocationUpdates(LocationTracker.this.provider, 60000L, 100.0F, LocationTracker.this);
          }
        }
      });
    }
  }
}
