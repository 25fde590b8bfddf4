/*
 * Runs the payment screen for a tour order. It reads the order id, prices and bank list from the
 * launching intent, shows the price rows, and lets the user pick a bank or, when logged in, their
 * account credit. Picking a bank opens a payment page in an external viewer, while picking credit
 * posts a purchase and then queries the order status. A later intent whose data carries the order
 * id also triggers that status query. The status reply decides whether the screen returns the
 * status data, offers a retry, or closes, and startTime with expiryMillis limits how long the
 * screen stays usable.
 */
package com.calbedor.android.payment.view.tour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.Banks;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.RtlDialog;
import com.calbedor.android.payment.R;
import com.calbedor.android.payment.repository.Foreign_flight.Repository;
import com.calbedor.android.payment.view.AdapterListserializableBank;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;

/**
 * Implements the adapter's click listener so that row taps reach onItemClick, which records the
 * chosen payment option for the pay button handler.
 */
public class TourPaymentActivity extends AppCompatActivity implements AdapterListserializableBank.ItemClickListener {

    ProgressBar progressBar;
    Button payButton;
    TextView goingPriceText, totalPriceText, discountText;
    ImageView backImage;

    private Context context = this;
    private Activity activity = this;
    /**
     * Keys for the launching intent's extras; paymentDataKey is also the key under which
     * finishWithResult returns the status data.
     */
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";
    private final String orderIdKey = "order_id";
    private final String paymentDataKey = "paymentData";
    private final String retryButtonText = "تلاش دوباره";
    private final String payButtonText = "پرداخت";
    String orderId;
    /**
     * Filled from getInt, which yields 0 for a missing key, so an absent discount extra hides the
     * discount row.
     */
    private Integer price, totalPrice, discount;
    ArrayList<Banks> bankList;
    AdapterListserializableBank bankAdapter;
    RecyclerView bankRecyclerView;
    int paymentDataId;
    /**
     * Set once in onCreate and measured by isOrderExpired on every resume.
     */
    private Date startTime;
    /**
     * Ten minutes, 600,000 ms. It bounds both the local screen timer and the server registration
     * time checked in checkStatus.
     */
    int expiryMillis = 10 * 60 * 1000;
    /**
     * Holds the last status reply with code 1; finishWithResult returns it and the expiry check
     * reads its registration date.
     */
    private StatusResponse statusResponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_payment);

        // Recorded before the views are set up so that the first onResume, which follows onCreate,
        // measures from the moment the screen opened.
        startTime = new Date();

        //-------------------------------------------view----------
        progressBar = findViewById(R.id.progressBar_activity_payment);
        backImage = findViewById(R.id.imageView_activity_payment_back);
        payButton = findViewById(R.id.button_activity_payment_do_pay);
        goingPriceText = findViewById(R.id.textView_act_payment_flight_went_value);
        totalPriceText = findViewById(R.id.textView_act_payment_flight_sum_value);
        discountText = findViewById(R.id.textView_act_payment_flight_discount_value);
        bankRecyclerView = findViewById(R.id.recycler_view_list_bank);
        //-------------------------------------------data----------
        backImage.setOnClickListener(v -> onBackPressed());
        // Requires the launching intent to carry extras, because every read here goes through
        // getExtras().
        orderId = getIntent().getExtras().getString(orderIdKey);
        paymentDataId = getIntent().getExtras().getInt(paymentDataKey);
        price = getIntent().getExtras().getInt(priceKey);
        totalPrice = getIntent().getExtras().getInt(totalPriceKey);
        discount = getIntent().getExtras().getInt(discountKey);
        // The credit row below is appended to this same list, so the intent must supply a non-null
        // list.
        bankList = (ArrayList<Banks>) getIntent().getSerializableExtra(bankListKey);


        // logged-in users can also pay from their account credit
        if (UserInformation.getUser(context).token.length() > 1) {
            // The id -100 marks the account-credit row, and the pay button handler matches that
            // value; the row is appended last, after the banks.
            Banks creditEntry = new Banks();
            creditEntry.id = -100;
            creditEntry.name = "";
            creditEntry.nameP = "اعتبار:" + PublicFunction.Pool(UserInformation.getCredit(context) + "") + " ریال";
            creditEntry.link = "";
            bankList.add(creditEntry);
        }


        bankAdapter = new AdapterListserializableBank(context, bankList);
        bankRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bankRecyclerView.setAdapter(bankAdapter);
        bankAdapter.setClickListener(TourPaymentActivity.this);
        // Any discount below 1, including a missing extra, hides the discount row entirely.
        if (discount < 1) {
            findViewById(R.id.relativeLayout_act_payment_flight_discount).setVisibility(View.GONE);

        } else {
            // The figure shown is price minus totalPrice; the discount extra only decides whether
            // the row is visible. For example, 1,200,000 - 1,000,000 shows 200,000.
            discountText.setText(PublicFunction.Pool((price - totalPrice) + "") + " ریال");
        }
        // The return-trip row is hidden unconditionally because a tour shows only the single going
        // price.
        findViewById(R.id.relativeLayout_act_payment_flight_return).setVisibility(View.GONE);

        goingPriceText.setText(PublicFunction.Pool(price + "") + " ریال");
        totalPriceText.setText(PublicFunction.Pool(totalPrice + ""));


        // Dispatches on bankId: 0 means nothing chosen, -100 means pay from credit, a positive id
        // means pay through that bank's page, and any other negative value gets the same prompt as
        // 0.
        payButton.setOnClickListener(v -> {

            if (bankId == 0) {
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);

            } else if (bankId == -100) {
                // Credit must cover the full total. For example, a credit of 900,000 against a
                // total of 1,000,000 shows the insufficient-balance message and sends nothing.
                if (UserInformation.getCredit(context) < totalPrice) {
                    CustomDialog.Toast(context, "موجودی کافی نیست", 1500, 2);
                } else {

                    purchaseTour();
                    // The count rises only while the button shows the retry label that checkStatus
                    // sets. Because it rises before the asynchronous reply arrives, the support
                    // dialog appears after the fourth press on that label, when retryCount reaches
                    // 4.
                    if (payButton.getText().toString().contains("تلاش دوباره")) {
                        retryCount++;
                    }
                }

            } else if (bankId > 0) {

                openPaymentUrl();
                // Stays disabled until onActivityResult sees request code 101.
                payButton.setEnabled(false);
            } else {
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
            }
        });

    }

    /**
     * Disables the button and shows progress, then posts the order id, phone number and token. The
     * purchase reply's body is not read; a successful reply only hands off to checkStatus, which
     * decides the outcome.
     */
    private void purchaseTour() {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {

            Repository repository = ApiRetrofit2SetSetting.createService(Repository.class);

            PrimaryJsonObject object = new PrimaryJsonObject();
            object.addProperty("id", orderId);
            object.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            object.addProperty("token", UserInformation.getUser(context).token);


            repository.buy_credit_tour(object.toJsonObject()).enqueue(new retrofit2.Callback<Response<PaymentData>>() {

                @Override
                public void onResponse(Call<Response<PaymentData>> call, retrofit2.Response<Response<PaymentData>> response) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {

                        try {
                            checkStatus(orderId);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }

                    } else {
                        // A failed reply with no error body shows nothing, although the button has
                        // already been re-enabled.
                        if (response.errorBody() != null) {
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }
                    }

                }

                @Override
                public void onFailure(Call<Response<PaymentData>> call, Throwable t) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                }
            });

        } else {
            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
        }
    }

    /**
     * Posts the same three fields as purchaseTour, then reads the ticket's purchase status and
     * payment status as integers. Payment 1 with status 3 returns the result, payment 1 with
     * status 2 offers a retry, and payment 0 with status 2 checks expiry. Status 30 shows the
     * refund notice, and any other pair only re-enables the button.
     */
    private void checkStatus(String orderId) {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {

            Repository repository = ApiRetrofit2SetSetting.createService(Repository.class);

            PrimaryJsonObject object = new PrimaryJsonObject();
            object.addProperty("id", orderId);
            object.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            object.addProperty("token", UserInformation.getUser(context).token);


            repository.get_status_tour(object.toJsonObject()).enqueue(new retrofit2.Callback<Response<StatusResponse>>() {

                @Override
                public void onResponse(Call<Response<StatusResponse>> call, retrofit2.Response<Response<StatusResponse>> response) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {

                        try {
                            Response<StatusResponse> responseData = response.body();
                            // Any code other than 1 shows the server's message and leaves
                            // statusResponse unchanged.
                            if (responseData.code == 1) {
                                statusResponse = responseData.data;
                                String purchaseStatus = responseData.data.ticket.status;
                                String paymentStatus = responseData.data.ticket.paymentStatus;
                                // A non-numeric status throws here and is caught below, where it
                                // is reported with the same message as a network failure.
                                int status = Integer.parseInt(purchaseStatus);
                                int statusP = Integer.parseInt(paymentStatus);
                                if (statusP == 1 && status == 3) {
                                    Toast.makeText(context, "خرید با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                    finishWithResult();
                                } else if (statusP == 1 && status == 2) {
                                    Toast.makeText(context, "برای تکمیل خرید دوباره تلاش کنید", Toast.LENGTH_LONG).show();
                                    payButton.setText("تلاش دوباره");
                                    // Only the support dialog depends on the count; the retry
                                    // label and toast appear on every such reply.
                                    if (retryCount > 3) {

                                        new RtlDialog(context, "تماس با پشنتیبانی:", "05100000") {

                                            @Override
                                            public void done() {
                                                // Confirming closes the screen with the close
                                                // result, while cancelling only dismisses the dialog
                                                // and keeps the order open.
                                                finishWithClose();
                                            }

                                            @Override
                                            public void cancell() {
                                                dismiss();

                                            }
                                        }.show();
                                    }
                                } else if (statusP == 0 && status == 2) {
                                    payButton.setText("پرداخت");

                                    // The registration date is in seconds, so it is scaled to
                                    // milliseconds before adding the ten-minute window. For
                                    // example, 1,000 s becomes 1,000,000 ms, and the order expires
                                    // after 1,600,000 ms.
                                    Date expirationDate = new Date(
                                            ((Long.parseLong(statusResponse.ticket.registerdate) * 1000)) + expiryMillis
                                    );


                                    if (new Date().after(expirationDate)) {
                                        Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
                                        finishWithClose();
                                    } else {
                                        payButton.setEnabled(true);
                                        Toast.makeText(context, getString(R.string.the_purchase_has_not_been_completed), Toast.LENGTH_LONG).show();
                                    }

                                } else if (status == 30) {
                                    Toast.makeText(context, "خرید امکان پذیر نمیباشد.درصورت عدم بازگشت مبلغ پس از 72 ساعت با پشتیبانی تماس بگیرید.", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                CustomDialog.Toast(context, responseData.msg, 1500, 2);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }

                    } else {
                        if (response.errorBody() != null) {
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }
                    }

                }

                @Override
                public void onFailure(Call<Response<StatusResponse>> call, Throwable t) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                }
            });

        } else {
            payButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
        }
    }

    /**
     * Runs after onCreate and on every return from the payment page. The local timer is checked
     * first, so an expired screen closes even if a payment link has arrived.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isOrderExpired()) {
            Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
            finishWithClose();
        } else if (getIntent() == null) {
            payButton.setEnabled(true);
            CustomDialog.Toast(context, "پرداخت انجام نشده است, دوباره تلاش کنید", 1500, 2);
        } else if (getIntent().getDataString() != null) {
            Log.e("onResume2", getIntent().getDataString());
            Log.e("onResume3", getIntent().getData().getHost());
            // Takes the text after "id/" in the data string; for example, a data string ending in
            // "/id/42" yields "42". The data must contain "id/", or the index lookup throws.
            orderId = getIntent().getDataString().split("id/")[1];
            checkStatus(orderId);
        }
    }

    /**
     * Measures from when this screen opened, not from the server's registration date. A screen
     * opened 11 minutes ago gives 660,000 ms, which is over 600,000, so the order counts as
     * expired.
     */
    private boolean isOrderExpired() {
        Date currentTime = Calendar.getInstance().getTime();
        long diff = currentTime.getTime() - startTime.getTime();
        return diff > expiryMillis;

    }

    /**
     * Returns RESULT_OK with the last status reply, so the caller receives the confirmed purchase
     * data.
     */
    private void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(paymentDataKey, statusResponse);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Also returns RESULT_OK, but with a "close" extra instead of the status data; the caller
     * tells the two results apart by which extra is present.
     */
    private void finishWithClose() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("", "close");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Set by onItemClick and placed in the payment URL path; the handler opens the URL only after
     * a bank row with a positive id has been chosen.
     */
    String bankName = "";

    private void openPaymentUrl() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // The bank name and order id form the path, so the server can tell which gateway and order
        // the page is for.
        String urlPayment = "https://travel.example/tour/payment/" + bankName + "/" + orderId + "/APP?dev=1";
        intent.setData(Uri.parse(urlPayment));
        // Request code 101 is matched in onActivityResult to re-enable the pay button.
        startActivityForResult(intent, 101);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only unlocks the button; the purchase outcome comes from the status check that onResume
        // runs when an intent carrying the order id arrives.
        if (requestCode == 101) {
            payButton.setEnabled(true);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that onResume, which runs next, reads the new intent's
        // data rather than the original launch intent.
        setIntent(intent);
    }

    /**
     * 0 means no row has been chosen yet, and the pay handler treats it as a prompt to choose a
     * payment type.
     */
    int bankId = 0;


    /**
     * Raised by the pay handler on retry presses and compared in checkStatus to decide when to
     * offer the support dialog.
     */
    int retryCount = 0;

    @Override
    public void onItemClick(int position) {
        // The id and name of the row at that position in bankList are kept for the pay handler.
        bankId = bankList.get(position).id;
        bankName = bankList.get(position).name;
    }


}
