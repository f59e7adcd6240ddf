/*
 * Converts JSON text from the server and from Facebook login into the app's model objects, and
 * turns two of those models back into JSON. Every method follows the same pattern: build a fresh
 * Gson, make one fromJson or toJson call, and on any exception return null instead of throwing.
 * Gson is never shared between calls, so the single instance holds no state and its methods need
 * no call order. Single objects are mapped through their class literal. The three list methods use
 * a TypeToken so that Gson knows the element type of the list.
 */
package com.quamelix.utils;

import com.quamelix.facebookhelper.FbResponse;
import com.quamelix.pojo.CountryList;
import com.quamelix.pojo.DriverData;
import com.quamelix.pojo.GenericResponse;
import com.quamelix.pojo.UserData;
import com.quamelix.pojo.UserDataHeader;
import com.quamelix.pojo.nearfreedriverpojo.CarTypeList;
import com.quamelix.pojo.nearfreedriverpojo.Driverlist;
import com.quamelix.pojo.nearfreedriverpojo.NearFreeDriverHeader;
import com.quamelix.pojo.orderdatapojo.OrderDataHeader;
import com.quamelix.pojo.ratingpojo.RatingHeader;
import com.quamelix.pojo.ridehistorypojo.RideDataList;
import com.quamelix.pojo.ridehistorypojo.RideDataListHeader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/*-----------------------------------------------------------------------------------------
 *   Purpose         : Parsing Class
 *-----------------------------------------------------------------------------------------*/
public class ParsingHelper {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object without
     * any check or lock.
     */
    private static ParsingHelper ourInstance = new ParsingHelper();

    // get the instance of ParsingHelper
    public static ParsingHelper getInstance() {
        return ourInstance;
    }


    // constructor for ParsingHelper
    private ParsingHelper() {

    }

    // Error and Server Pojo Parsing
    public GenericResponse genericResponseParsing(String jsonString) {
        // The result is null when parsing fails, and callers must check for that before they use
        // it.
        try {
            Gson gson = new Gson();
            // Gson fills only the fields whose names match JSON keys. Keys it does not know are
            // ignored, and fields with no matching key keep their default values.
            return gson.fromJson(jsonString, GenericResponse.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            // Any other runtime failure also becomes null, but it is not logged, so a null here
            // can have more than one cause.
            return null;
        }
    }

    // Ride-Data Pojo Parsing
    public RideDataListHeader rideDataListHeaderParsing(String jsonString) {
        try {
            Gson gson = new Gson();
            // The whole response is expected to be a JSON object, because a top-level array fails
            // here and comes back as null.
            return gson.fromJson(jsonString, RideDataListHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    // Rating Pojo Parsing
    public RatingHeader ratingHeaderParsing(String jsonString) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, RatingHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    //parse string into user pojo
    public UserData userDataParsing(String response) {
        try {
            Gson gson = new Gson();
            // The result does not depend on the header wrapper that userDataHeaderParsing reads,
            // so pass only the inner user JSON to this method.
            return gson.fromJson(response, UserData.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    //parse string into user header pojo
    public UserDataHeader userDataHeaderParsing(String response) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, UserDataHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    // Facebook Data Parsing
    public FbResponse converFbResponstoPojo(String response) {
        try {
            Gson gson = new Gson();
            // Unlike the other methods, the input here is the Facebook login payload rather than a
            // server response.
            return gson.fromJson(response, FbResponse.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    //Converting the pojo to string
    public String convertUserDataPojoToString(UserData userData) {
        try {
            Gson gson = new Gson();
            // Gson writes a null userData as the four-character string null, not as Java null, so
            // a caller that stores this string will store that text.
            return gson.toJson(userData);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    //Converting the pojo to string
    public String convertFbResponseData(FbResponse fbResponseData) {
        try {
            Gson gson = new Gson();
            // This is the reverse of converFbResponstoPojo: feeding this output back in rebuilds
            // an equal set of mapped fields.
            return gson.toJson(fbResponseData);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    //driver data parsing
    public DriverData driverDataPArsing(String response) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, DriverData.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    //country list parsing
    public CountryList countryCodeParsing(String response) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, CountryList.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    // ride data list parsing
    public List<RideDataList> rideDataListParsing(String response) {
        try {
            // Because of type erasure, List.class alone would give Gson no element type, and the
            // elements would come back as generic maps. Capturing the type in an anonymous
            // TypeToken subclass keeps RideDataList.
            Type listType = new TypeToken<List<RideDataList>>() {
            }.getType();
            Gson gson = new Gson();
            // The input must be a JSON array. A JSON object at the top level throws
            // JsonSyntaxException, which is caught below and turned into null.
            return gson.fromJson(response, listType);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    // order parsing
    public OrderDataHeader orderDataParsing(String response) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(response, OrderDataHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    // parsing on near free driver

    public NearFreeDriverHeader nearFreeDriverHeaderParsing(String jsonString) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, NearFreeDriverHeader.class);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    // parsing on driver list
    public List<Driverlist> driverlistsParsing(String response) {
        try {
            // This is the same TypeToken approach as rideDataListParsing, here typed to Driverlist
            // so each array element becomes one driver entry.
            Type listType = new TypeToken<List<Driverlist>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(response, listType);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }


    // parsing on car type List
    public List<CarTypeList> cartypeListsParsing(String response) {
        try {
            // This is the same TypeToken approach, here with CarTypeList elements, and a JSON
            // array is again required.
            Type listType = new TypeToken<List<CarTypeList>>() {
            }.getType();
            Gson gson = new Gson();
            return gson.fromJson(response, listType);
        } catch (JsonSyntaxException e) {
            DebugLog.e("JsonSyntaxException :" + e);
            return null;
        } catch (Exception e) {
            return null;
        }
    }


}
