/*
 * Renders one row for each Pollen forecast: a localized day name, the maximum and minimum
 * temperature, a background colour for the pollen level, and a weather icon. The constructor reads
 * the asset named "json" into a JSONObject that maps weather-symbol keys to drawable names.
 * getView passes each row's symbol through getResourceName and then getResourceDrawable to get the
 * icon. If the asset cannot be read or parsed, the stack trace is printed and jsonObject stays
 * null. Every lookup then throws inside getResourceName, is caught there, and falls back to the
 * name "bd". Views are recycled through a ViewHolder tag.
 */
package com.nordania.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovan.pharma.prevalinapp.R;
import com.nordania.app.model.Pollen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONObject;

public class ForeCastAdapter extends ArrayAdapter<Pollen> {

    int layoutID;
    List<Pollen> pollens;
    LayoutInflater inflater;
    Context mContext;
    /**
     * Set only when the whole asset reads and parses; until then it is null.
     */
    private JSONObject jsonObject;

    /**
     * Collects the asset's lines with line breaks removed, which JSON parsing tolerates.
     */
    private StringBuilder jsonString;

    public ForeCastAdapter(Context context, int resource, List<Pollen> objects) {
        super(context, resource, objects);
        mContext = context;
        layoutID = resource;
        pollens = objects;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        BufferedReader bufferedReader = null;
        try {
            jsonString = new StringBuilder();
            // create a bufferedreader to parse the file.
            bufferedReader = new BufferedReader(new InputStreamReader(
                    mContext.getAssets().open("json")));
            String tempStr;
            // read each line of the file and append to the StringBuilder object

            while ((tempStr = bufferedReader.readLine()) != null) {
                jsonString.append(tempStr);
            }
            // Parsing the joined text may throw JSONException, which the broad catch below handles
            // like a read failure.
            jsonObject = new JSONObject(jsonString.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing happens on both the success and failure paths; a failure while closing is
            // ignored so it cannot replace an earlier exception.
            if (bufferedReader != null)
                // close the reader
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
        }
    }


    /**
     * setBackground(Drawable) needs API level 16, and this annotation silences the lint check for
     * it.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(layoutID, null);
            holder = new ViewHolder();
            holder.tvDay = (TextView) convertView.findViewById(R.id.tvDay);
            holder.tvTemperature = (TextView) convertView.findViewById(R.id.tvTemparature);
            holder.tvPollenCount = (TextView) convertView.findViewById(R.id.tvPollenCount);
            holder.imgType = (ImageView) convertView.findViewById(R.id.imgWeather);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Pollen pollen = pollens.get(position);
        // The raw day text is shown first and stays when it is not one of the seven English
        // weekday names below.
        holder.tvDay.setText(pollen.getDay() + "");

        // Comparison ignores case, so "MONDAY" or "monday" both map to the localized monday
        // string.
        if (pollen.getDay().equalsIgnoreCase("Monday")) {
            holder.tvDay.setText(mContext.getString(R.string.monday));
        } else if (pollen.getDay().equalsIgnoreCase("Tuesday")) {
            holder.tvDay.setText(mContext.getString(R.string.tuesday));
        } else if (pollen.getDay().equalsIgnoreCase("Wednesday")) {
            holder.tvDay.setText(mContext.getString(R.string.wednesday));
        } else if (pollen.getDay().equalsIgnoreCase("Thursday")) {
            holder.tvDay.setText(mContext.getString(R.string.thursday));
        } else if (pollen.getDay().equalsIgnoreCase("Friday")) {
            holder.tvDay.setText(mContext.getString(R.string.friday));
        } else if (pollen.getDay().equalsIgnoreCase("Saturday")) {
            holder.tvDay.setText(mContext.getString(R.string.saturday));
        } else if (pollen.getDay().equalsIgnoreCase("Sunday")) {
            holder.tvDay.setText(mContext.getString(R.string.sunday));
        }

        // The numbers are cast to int, so any fraction is dropped toward zero: a maximum of 21.7
        // and a minimum of 12.2 give "21 /12", with " /12" drawn in the given blue.
        Spanned temperature = Html.fromHtml((int) pollen.getMax_temp()
                + "<font color=#1E4B8E> /"
                + (int) pollen.getMin_temp() + "</font>");
        holder.tvTemperature.setText(temperature);

        // Levels 1 and 2 share the yello drawable, so levels 0 to 4 map to four colours.
        if (pollen.getPollen_level() == 0) {
            holder.tvPollenCount.setBackgroundResource(R.drawable.green);
        } else if (pollen.getPollen_level() == 1) {
            holder.tvPollenCount.setBackgroundResource(R.drawable.yello);
        } else if (pollen.getPollen_level() == 2) {
            holder.tvPollenCount.setBackgroundResource(R.drawable.yello);
        } else if (pollen.getPollen_level() == 3) {
            holder.tvPollenCount.setBackgroundResource(R.drawable.orange);
        } else if (pollen.getPollen_level() == 4) {
            holder.tvPollenCount.setBackgroundResource(R.drawable.red);
        }


        // The weather symbol is the key into the asset's JSON, and its value is the drawable name.
        holder.imgType.setBackground(getResourceDrawable(pollen.getWeather_symbol()));
        return convertView;

    }


    private Drawable getResourceDrawable(String key) {
        Resources resource = mContext.getResources();
        // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
        // Resources.NotFoundException. Every mapped name, and the fallback, must therefore exist
        // under res/drawable.
        int resourceId = resource.getIdentifier(getResourceName(key), "drawable", mContext.getPackageName());
        return resource.getDrawable(resourceId);
    }

    private String getResourceName(String key) {
        String resourceName = "bd";
        try {
            // Returns the mapped name on success; a missing key or a null jsonObject throws and
            // falls through to the fallback.
            return jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resourceName;
    }

    /**
     * Caches the three labels and the icon view of a row for reuse when it is recycled.
     */
    class ViewHolder {
        TextView tvDay, tvTemperature, tvPollenCount;
        ImageView imgType;
    }
}
