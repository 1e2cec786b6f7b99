package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Deserialize a JSON object string into a map, respecting any nested JSON structures
     * @param json The JSON object to deserialize
     * @return the map with all values, or null if the input is empty or cannot be parsed
     */
    public static Map<String, Object> parseJsonObject(String json){


        Map<String, Object> resultMap = null;
        if (TextUtils.isEmpty(json)){
            return resultMap;
        }else{
            resultMap = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(json);

                Iterator<String> it = jsonObject.keys();
                String key = null;
                Object value = null;
                while (it.hasNext()){
                    key = it.next();
                    value = jsonObject.get(key);
                    if(value instanceof JSONArray){
                        value = parseJsonArray(value.toString());
                    }else if(value instanceof JSONObject){
                        // Nested values are converted back to text and parsed again, so a nested
                        // parse failure leaves a null value at that key instead of failing the
                        // parent.
                        value = parseJsonObject(value.toString());
                    }
                    resultMap.put(key,value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("JsonUtil",e.getMessage());
                resultMap = null;
            }

        }

        return resultMap;
    }


    /**
     * Deserialize a JSON array into a list, respecting any nested JSON structures
     * @param json the JSON array string
     * @return the list with all values, or null if the input cannot be parsed
     */
    public static List<Object> parseJsonArray(String json){

        List<Object> resultList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Object objectTmp ;
            for (int i= 0, num = jsonArray.length(); i < num; i++){
                objectTmp = jsonArray.get(i);

                if(objectTmp instanceof JSONArray){
                    objectTmp = parseJsonArray(objectTmp.toString());
                }else if (objectTmp instanceof JSONObject){
                    objectTmp = parseJsonObject(objectTmp.toString());
                }
                resultList.add(objectTmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("JsonUtil",e.getMessage());
            resultList = null;
        }

        return resultList;

    }
}
