/*
 * Encodes a ';'-separated list of "lat,lng" pairs into Google's polyline text. createEncodings
 * scales each coordinate to five decimals and takes its difference from the previous point.
 * encodeSignedNumber folds each delta's sign into the low bit, and encodeNumber emits it as
 * printable 5-bit groups. encodeLevel builds a level string with one entry per point.
 */
package com.vallelia.veryfitpro.util;

/**
 * @描述 将纬度和经度编码为google的折线字符串
 */
public class GPolylineUtil {
    private static String encodeSignedNumber(int num)
    {
        // Shifting left frees bit 0 for the sign; negatives are then inverted, so -1 becomes 1 and
        // 1 becomes 2, which keeps small deltas short.
        int sgn_num = num << 1;
        if(num < 0)
        {
            sgn_num = ~(sgn_num);
        }
        return encodeNumber(sgn_num);
    }

    private static String encodeNumber(int num) {
        String encodeString = "";
        // Each pass emits the low five bits with continuation bit 0x20 set: for 40 this gives
        // (0x20|8)+63 = 103 'g', and the remaining 1 ends as 64 '@'.
        while (num >= 0x20) {
            int nextValue = (0x20 | (num & 0x1f)) + 63;
            encodeString += ((char)(nextValue));
            num >>= 5;
        }
        encodeString += (char)(num + 63);
        return encodeString;

    }
    public static String encodeLevel(String line){
        // encodeNumber(3) is the single character 66 'B', repeated once per ';'-separated point.
        String encodeLel = encodeNumber (3) ;
        StringBuffer result = new StringBuffer();

        for(int i = 0,length = line.split(";").length;i<length;i++){
            result.append(encodeLel);
        }
        return result.toString();
    }
    public static String createEncodings(String line )
    {
        String _result = "";
        // Previous values start at 0, so the first point is encoded absolutely (38.5 becomes
        // 3850000) and later ones as deltas.
        int plat = 0;
        int plng = 0;
        String[] _points = line.split(";");
        for( String _point : _points )
        {
            String [] _latlng = _point.split(",");
            // Double.parseDouble trims whitespace, so "40.7, -120.95" parses; a point without a
            // comma throws ArrayIndexOutOfBoundsException.
            double lat = Double.parseDouble(_latlng[0]);
            double lng = Double.parseDouble(_latlng[1]);
            int late5 = (int)Math.round(lat * 100000);
            int lnge5 = (int)Math.round(lng * 100000);
            int dlat = late5 - plat;
            int dlng = lnge5 - plng;
            plat = late5;
            plng = lnge5;
            _result += encodeSignedNumber(dlat) + encodeSignedNumber(dlng);

        }
        return _result;
    }
    public static void main(String args[]) {

        String line = "38.5, -120.2;40.7, -120.95;43.252,-126.453";
        System.out.println(createEncodings(line));
    }

}
