/*
 * Shows where the bus is as one block of text. After the layout and app bar are set, getList
 * fetches the lstVehicleInfo list from Config.GetBusDetails. The callback writes the last entry's
 * latitude, longitude and formatted time into tv_location.
 */
package com.cyvanix.school.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.cyvanix.school.R;
import com.cyvanix.school.item.VehicleInfoItem;
import com.cyvanix.school.util.Utils;

import java.util.List;

public class BusViewActivity extends BaseActivity {

    TextView tvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_view);
        setUpAppBar("Bus Route");
        tvLocation = findViewById(R.id.tv_location);
        getList(Config.GetBusDetails, "lstVehicleInfo", VehicleInfoItem.class, new ListListener<VehicleInfoItem>() {
            @Override
            public void onList(List<VehicleInfoItem> list) {
                // An empty list leaves the TextView unchanged; without this return, list.get(-1)
                // would throw.
                if (list.isEmpty()) return;
                // Only the final element is shown: with three entries, index 2 is displayed and
                // the others are ignored.
                VehicleInfoItem last = list.get(list.size() - 1);
                tvLocation.setText("Latitude : " + last.fLatitude + "\nLongitude : " + last.fLongitude
                        + "\nTime : " + Utils.getDate(last.dDateTime, "dd MMM yy HH:mm"));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
