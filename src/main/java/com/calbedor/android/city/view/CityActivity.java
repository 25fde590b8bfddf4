package com.calbedor.android.city.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.common.di.App;
import com.calbedor.android.common.local_storage.database.mode.CityItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a flight city from the cities stored on the phone, narrowed as the user types. The title
 * comes from the "title" extra; a tap returns the city's name and code with RESULT_OK.
 */
public class CityActivity extends AppCompatActivity {

    public static final String SELECT_CITY_NAME_KEY = "selected_city_name";
    public static final String SELECT_CITY_EN_KEY = "selected_city_en";

    private List<CityItem> cities = new ArrayList<>();
    private final List<CityItem> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ((TextView) findViewById(R.id.title_activity)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());

        ListView listView = findViewById(R.id.listView_activity_city);
        listView.setEmptyView(findViewById(R.id.textView_activity_city_empty));
        adapter = new ArrayAdapter<>(this, R.layout.item_city);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CityItem city = shown.get(position);
            Intent result = new Intent();
            result.putExtra(SELECT_CITY_NAME_KEY, city.name);
            result.putExtra(SELECT_CITY_EN_KEY, city.nameEn);
            setResult(RESULT_OK, result);
            finish();
        });

        EditText search = findViewById(R.id.editText_activity_city_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString());
            }
        });

        App.getApplicationComponent().repository()
                .loadCities()
                .subscribe(list -> {
                    cities = list;
                    show(search.getText().toString());
                });
    }

    /**
     * Shows the cities whose Persian name or code contains the typed text.
     */
    private void show(String typed) {
        String query = typed.trim().toLowerCase(Locale.US);
        shown.clear();
        adapter.clear();
        for (CityItem city : cities) {
            if (city.name.contains(query) || city.nameEn.toLowerCase(Locale.US).contains(query)) {
                shown.add(city);
                adapter.add(city.name + " (" + city.nameEn + ")");
            }
        }
    }
}
