/*
 * Shows one list of order-history items as plain inflated rows inside a LinearLayout, with no
 * adapter or recycling. newInstance copies the list into the fragment's arguments, so the list
 * survives the fragment being rebuilt. onCreateView reads the list back and fills one row per
 * order.
 */
package com.calbedor.android.view.order_history;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.model.order_history.OrderHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of the user's orders, a row each, or a note that there are none.
 */
public class OrderHistoryFragment extends Fragment {

    /**
     * The fragment must be made here, because onCreateView reads the "orders" argument without a
     * null check and would throw otherwise.
     */
    public static OrderHistoryFragment newInstance(List<OrderHistoryItem> orders) {
        OrderHistoryFragment fragment = new OrderHistoryFragment();
        Bundle bundle = new Bundle();
        // Copying into an ArrayList gives the bundle a Serializable list whatever List type the
        // caller passed; the items must also be serializable for the bundle to be saved.
        bundle.putSerializable("orders", new ArrayList<>(orders));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        LinearLayout list = view.findViewById(R.id.order_history_list);
        List<OrderHistoryItem> orders = (List<OrderHistoryItem>) getArguments().getSerializable("orders");
        // An empty list shows the empty note and adds no rows; a non-empty one hides that note.
        view.findViewById(R.id.order_history_empty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        for (OrderHistoryItem order : orders) {
            // Passing the list with attachToRoot false only borrows its layout params, so each row
            // must still be added by hand at the end of the loop.
            View row = inflater.inflate(R.layout.item_order_history, list, false);
            ((TextView) row.findViewById(R.id.order_history_id)).setText("شماره سفارش : " + order.id);
            ((TextView) row.findViewById(R.id.order_history_date)).setText(order.date);
            ((TextView) row.findViewById(R.id.order_history_title)).setText(
                    Strings.isNullOrEmpty(order.origin) ? order.name : order.origin + " به " + order.destination);
            ((TextView) row.findViewById(R.id.order_history_price)).setText(PublicFunction.Pool(order.price) + " ریال");
            ((TextView) row.findViewById(R.id.order_history_status)).setText(order.status);
            // Rows are appended in list order, so the first order in the list is shown at the top.
            list.addView(row);
        }
        return view;
    }
}
