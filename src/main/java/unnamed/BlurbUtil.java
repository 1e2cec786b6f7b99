package unnamed;

import static com.google.common.base.Preconditions.checkNotNull;

import android.net.Uri;
import android.text.TextUtils;

import com.ef.efekta.baas.retrofit.LogUtil;

public class BlurbUtil {

    private static final String TAG=BlurbUtil.class.getSimpleName();



    public static int getBlurbId(String blurb){
        return parseBlurbId(blurb);
    }


    /**
     * Parse blurb id
     * @param blurb a blurb of the form "prefix::id"
     * @return the id, or 0 if it cannot be parsed
     */
    public static int parseBlurbId(String blurb){
        int blurbId = 0;

        if (TextUtils.isEmpty(blurb)){
            LogUtil.i(TAG,"getBlurbId, something wrong: "+blurb+"|");
        }else{
            String blurbIds[] = blurb.split("::");
            if(blurbIds.length == 2){
                try{
                    blurbId = Integer.valueOf(blurbIds[1]).intValue();
                }catch(Exception e){
                    LogUtil.i(TAG,"getBlurbId, something wrong: "+blurb+"|");
                }

            }else{
                LogUtil.i(TAG,"getBlurbId, something wrong: "+blurb+"|");
            }
        }

        return blurbId;
    }

    /**
     * Extracts the 'et_ds' directive from the input String.
     * @param args The input string
     * @return The directive's value, Or an empty String if the directive has not appeared.
     */
    public static String extractEtDs(final String args) {
        checkNotNull(args);
        String ret = "";

        int index = args.indexOf("et_ds=");
        if (index >= 0) {
            int end = args.indexOf(";", index + "et_ds=".length());
            ret = args.substring(index + "et_ds=".length(), end >= 0 ? end : args.length());
        }

        return ret;
    }

    /**
     * Extracts the host information from the input string
     * @param args The input string
     * @return  A string containing only the host name in the input url
     */
    public static String extractHost(final String args) {
        checkNotNull(args);

        // Strings without an http: or https: prefix are returned unchanged, so a bare host passes
        // straight through.
        return (args.startsWith("https:") || args.startsWith("http:")) ? Uri.parse(args).getHost(): args;
    }
}
