/*
 * Supplies the screen shared by the city pickers: toolbar title, back button, progress bar, search
 * box and list. Each keystroke passes the trimmed text to the subclass's onSearchChanged, which
 * filters its own cities and calls showCities. The inner CityAdapter then asks nameOf and detailOf
 * for each row and calls onCitySelected on a tap. Subclasses must call super.onCreate first,
 * because it sets the layout and finds the views they use.
 */
package com.calbedor.android.city.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.common.view.CustomDialog;

import java.util.List;

/**
 * A city picker: a search box over a list of cities. Subclasses find the cities for the typed
 * text and return the one tapped. The "title" extra names what is picked.
 */
public abstract class CityPickerActivity<T> extends AppCompatActivity {

    /**
     * These fields are protected for subclasses, which show the progress bar while loading and
     * read searchText to re-filter once loading is done.
     */
    protected Context context = this;
    protected ProgressBar progressBar;
    protected EditText searchText;
    RecyclerView cityRecycler;
    TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_picker);

        ((TextView) findViewById(R.id.title_activity)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.toolbar_back).setOnClickListener(view -> finish());
        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.textView_empty);
        cityRecycler = findViewById(R.id.recyclerView_city);
        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        searchText = findViewById(R.id.editText_search_city);
        // Only afterTextChanged acts; the other two TextWatcher methods are required but left
        // empty.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so typing only spaces filters the same way as an empty box.
                onSearchChanged(s.toString().trim());
            }
        });
    }

    /** Finds the cities for the typed text and hands them to showCities. */
    protected abstract void onSearchChanged(String text);

    /**
     * The first line of a row.
     */
    protected abstract String nameOf(T city);

    /** The second line of a row. */
    protected abstract String detailOf(T city);

    /** Returns the tapped city to the caller. */
    protected abstract void onCitySelected(T city);

    /** Lists the cities; none found for typed text shows the empty view. */
    protected void showCities(List<T> cities) {
        // Each call sets a new adapter, which replaces the previous rows entirely.
        cityRecycler.setAdapter(new CityAdapter(cities));
        // The empty view also needs typed text: with an empty box and no cities, as before loading
        // finishes, the list is blank and the message stays hidden.
        boolean typed = searchText.getText().toString().trim().length() > 0;
        emptyText.setVisibility(cities.isEmpty() && typed ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives subclasses one place to report load failures as a toast.
     */
    protected void showError(String message) {
        CustomDialog.Toast(context, message, 1500, 2);
    }

    class CityAdapter extends RecyclerView.Adapter<CityAdapter.Holder> {

        /**
         * Kept as passed in; each search builds a new list and a new adapter rather than changing
         * this one.
         */
        private final List<T> cities;

        CityAdapter(List<T> cities) {
            this.cities = cities;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_picker, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            T city = cities.get(position);
            holder.nameText.setText(nameOf(city));
            holder.detailText.setText(detailOf(city));
            // The listener captures this bind's city, so a recycled row always returns the city it
            // now shows.
            holder.itemView.setOnClickListener(view -> onCitySelected(city));
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView nameText, detailText;

            Holder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.textView_city_name);
                detailText = itemView.findViewById(R.id.textView_city_detail);
            }
        }
    }
}
