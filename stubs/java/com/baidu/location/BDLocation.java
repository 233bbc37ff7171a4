/* Stand-in for the Baidu location SDK's BDLocation, which no registry here serves: one location
   result. getLocType() says what it is: TypeGpsLocation / TypeNetWorkLocation for a fix,
   TypeCriteriaException when there is none. The stand-in knows no address, city or POIs. */
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType = TypeCriteriaException;
    private String time;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private float speed;
    /**
     * Never set, so getSatelliteNumber() always gives 0 in this stub, while the Baidu SDK reports
     * the number of satellites used for a GPS fix.
     */
    private int satelliteNumber;
    private double altitude;
    private float direction;
    private String addrStr;
    private String city;
    private String district;
    private int operators;
    private String locationDescribe;
    private List<Poi> poiList;

    public BDLocation() {
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Builds a result from an Android location; null gives a result with no fix. */
    static BDLocation from(android.location.Location location) {
        BDLocation result = new BDLocation();
        if (location == null) {
            return result;
        }
        result.locType = android.location.LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? TypeGpsLocation : TypeNetWorkLocation;
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
        // The coordinates stay as Android gives them (WGS84) in this stub, unlike the Baidu SDK,
        // which converts them to the coordinate type set with LocationClientOption.setCoorType,
        // such as bd09ll.
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        result.radius = location.getAccuracy();
        result.speed = location.getSpeed() * 3.6f;
        result.altitude = location.getAltitude();
        result.direction = location.getBearing();
        return result;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** km/h. */
    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getOperators() {
        return operators;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
