/*
 * Lets the user pick a destination city and start a tour search. The city card opens
 * SearchCityActivity for a result under request code 102. onActivityResult stores the returned id
 * and name in fields and shows the name and the state name. The search button reads those fields,
 * so it refuses to go on until a city has come back, and then passes them to TourListActivity.
 */
package android.parvazyab.com.tour_context.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.view._1_search_tour.TourListActivity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.city.view.hotel.SearchCityActivity;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.view.CustomDialog;

/**
 * Tour search form: the destination city, picked online, and the search button that opens
 * TourListActivity with the city's id and name.
 */
public class TourFragment extends Fragment {

    TextView destinationCityText, destinationCityEnText;
    /**
     * These stay null until onActivityResult fills them from a picked city.
     */
    String cityId, cityName;

    public static TourFragment newInstance() {
        return new TourFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tour, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destinationCityText = view.findViewById(R.id.textView_destination_city_name_single);
        destinationCityEnText = view.findViewById(R.id.textView_destination_city_name_en_single);

        view.findViewById(R.id.cardView_city_single).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchCityActivity.class);
            intent.putExtra("title", "جستجوی شهر مقصد...");
            intent.putExtra("CountryCode", "IR");
            // 102 ties this request to the check in onActivityResult. Calling the fragment's own
            // startActivityForResult routes the result back to this fragment.
            startActivityForResult(intent, 102);
        });

        view.findViewById(R.id.button_search).setOnClickListener(v -> {
            // A null or empty id means no city has been picked yet, so only a toast is shown.
            if (Strings.isNullOrEmpty(cityId))
                CustomDialog.Toast(getContext(), "شهر مقصد مورد نظر را انتخاب کنید", 1500, 2);
            else {
                Intent intent = new Intent(getContext(), TourListActivity.class);
                intent.putExtra("city_id", cityId);
                intent.putExtra("city_name", cityName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the previous city in place.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // These three keys must match what SearchCityActivity puts in its result.
            cityId = data.getStringExtra("select_city_id_online");
            cityName = data.getStringExtra("select_city_name_online");
            destinationCityText.setText(cityName);
            destinationCityEnText.setText(data.getStringExtra("select_city_state_name_online"));
        }
    }
}
