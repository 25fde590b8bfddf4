/*
 * Binds tours to item_tour rows and keeps each row's favourite checkbox in step with a shared id
 * set. The set is the one TourListActivity built, so a toggle here changes what that activity
 * holds. Every toggle writes the whole set back under FAVORITE_TOURS.
 */
package android.parvazyab.com.tour_context.view._1_search_tour;

import android.content.Context;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.Tour;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.utils.PublicFunction;

import java.util.List;
import java.util.Set;

/**
 * A tour row: title, nights and agency, price, and the favourite toggle, which stores the ids
 * of the favourite tours on every change.
 */
public class TourListAdapter extends RecyclerView.Adapter<TourListAdapter.ViewHolder> {

    private final Context context;
    private final List<Tour> tours;
    /**
     * Shared with TourListActivity; only the checkbox listener changes it.
     */
    private final Set<String> favorites;

    TourListAdapter(Context context, List<Tour> tours, Set<String> favorites) {
        this.context = context;
        this.tours = tours;
        this.favorites = favorites;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tour, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Tour tour = tours.get(position);
        holder.titleText.setText(tour.title);
        // nights and agency are the two arguments of tour_detail, in that order.
        holder.detailText.setText(context.getString(R.string.tour_detail, tour.nights, tour.agency));
        holder.priceText.setText(context.getString(R.string.price_rial, PublicFunction.Pool(tour.price + "")));
        // Cleared first so that binding a recycled row does not store anything.
        holder.favoriteCheck.setOnCheckedChangeListener(null);
        // The state comes from the set and not from the view, since a recycled row still shows the
        // previous tour's tick.
        holder.favoriteCheck.setChecked(favorites.contains(tour.id));
        // The listener captures this bind's tour, so a toggle always changes the id of the tour
        // the row now shows.
        holder.favoriteCheck.setOnCheckedChangeListener((button, checked) -> {
            if (checked)
                favorites.add(tour.id);
            else
                favorites.remove(tour.id);
            // The full set is stored after each change: ticking tour 9 while {"7"} is held stores
            // {"7","9"}.
            MySharedPreferences.put(context, TourListActivity.FAVORITE_TOURS, favorites);
        });
    }

    @Override
    public int getItemCount() {
        return tours.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText, detailText, priceText;
        CheckBox favoriteCheck;

        ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.textView_tour_title);
            detailText = itemView.findViewById(R.id.textView_tour_detail);
            priceText = itemView.findViewById(R.id.textView_tour_price);
            favoriteCheck = itemView.findViewById(R.id.checkBox_tour_favorite);
        }
    }
}
