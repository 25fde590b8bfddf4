/*
 * Runs the payment screen for one hotel order. It takes the order id, prices and bank list from
 * the launching intent, and for a signed-in user it adds a pay-from-credit row that the adapter
 * reports back through onItemClick. The pay button does one of three things: the credit path posts
 * a buy request and then queries the order status, the bank path opens a payment URL in a browser,
 * and the expired path asks the server for more time. A browser return arrives through onNewIntent
 * and onResume, which pull the order id out of the link and query the status. The status reply
 * sets the button label, expiredFlag and retryCount, and ends the activity with one of three
 * results.
 */
package com.calbedor.android.payment.view.hotel;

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
import com.calbedor.android.common.model.HotelExpired;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.model.Ticket;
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
import retrofit2.Callback;

/**
 * Implements the adapter's ItemClickListener so that taps on bank rows land in onItemClick, which
 * records the chosen id and name.
 */
public class HotelPaymentActivity extends AppCompatActivity implements AdapterListserializableBank.ItemClickListener {
    /**
     * Both fields point at this activity. Inside the anonymous Retrofit callbacks and dialogs,
     * `this` means the callback object, so those blocks use these fields instead.
     */
    private Context context = this;
    private Activity activity = this;

    private ProgressBar progressBar;
    private ImageView backImage;
    private Button doPayButton;
    private TextView wentValueText;
    private TextView sumValueText;
    private TextView discountValueText;
    /**
     * Set once in onCreate. isOrderExpired measures the local 20-minute window from this moment,
     * not from the order's registration time.
     */
    private Date startDate;

    RecyclerView bankListView;
    AdapterListserializableBank bankAdapter;
    ArrayList<Banks> banks;
    private String orderId;
    private Integer price;
    private Integer totalPrice;
    private Integer discount;
    private int paymentData;

    /**
     * These keys must match the extras the caller puts into the intent. paymentDataKey is also the
     * key for the result returned by finishWithPayment.
     */
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";
    private final String orderIdKey = "order_id";
    private final String paymentDataKey = "paymentData";
    /**
     * This label does two jobs: it is button text, and the pay click handler checks for it to
     * decide whether a credit payment counts as a retry.
     */
    private final String secondLabelText="تلاش دوباره";
    private final String firstLabelText="پرداخت";


    /**
     * 20 minutes, that is 20 × 60 × 1000 = 1,200,000 ms. Both the local screen timeout and the
     * server registration-date check in checkStatus use it.
     */
    int expiryWindowMillis = 20 * 60 * 1000;

    /**
     * Holds the data from the last status reply with code 1. finishWithPayment returns it to the
     * caller, so it is non-null on that path.
     */
    private StatusResponse statusResponse = null;
    /**
     * Counts credit payments made while the button shows the retry label. Once it exceeds 3, a
     * status reply of paid with status 2 opens the support dialog.
     */
    private int retryCount = 0;

    /**
     * 0 means nothing is chosen, -100 means the credit row appended in onCreate, and a positive
     * value means a real bank. The pay click handler branches on exactly these ranges.
     */
    int selectedBankId = 0;
    String selectedBankName = "";

    /**
     * Copied from the server's ticket.expired in checkStatus and changed nowhere else. Once it is
     * 1, the pay button calls checkExpired instead of paying.
     */
    int expiredFlag = 0; // 0 زمان دارد، 1 یعنی منقضی شده

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_payment);
        startDate = new Date();



        progressBar = findViewById(R.id.progressBar_activity_payment);
        backImage = findViewById(R.id.imageView_activity_payment_back);
        doPayButton = findViewById(R.id.button_activity_payment_do_pay);
        wentValueText = findViewById(R.id.textView_act_payment_flight_went_value);
        sumValueText = findViewById(R.id.textView_act_payment_flight_sum_value);
        discountValueText = findViewById(R.id.textView_act_payment_flight_discount_value);

        bankListView = findViewById(R.id.recycler_view_list_bank);

        backImage.setOnClickListener(event -> onBackPressed());

        // The launching intent must carry extras, because every read here dereferences getExtras()
        // directly. orderId can later be replaced by the id parsed from a deep link in onResume.
        orderId = getIntent().getExtras().getString(orderIdKey);

        paymentData = getIntent().getExtras().getInt(paymentDataKey);
        price = getIntent().getExtras().getInt(priceKey);
        totalPrice = getIntent().getExtras().getInt(totalPriceKey);
        discount = getIntent().getExtras().getInt(discountKey);
        // The same list instance is mutated below, handed to the adapter and indexed by
        // onItemClick. The credit row therefore appears in the list, and adapter positions map
        // straight onto this list.
        banks = (ArrayList<Banks>) getIntent().getSerializableExtra(bankListKey);
        // The credit row is added only when the stored token is longer than one character.
        if (UserInformation.getUser(context).token.length() > 1) {
            // گزینه پرداخت با اعتبار کاربر
            Banks creditEntry = new Banks();
            // -100 is the sentinel the pay click handler matches to choose the credit path.
            creditEntry.id = -100;
            // With an empty name, choosing this row leaves selectedBankName empty. That is
            // harmless, because the credit id never reaches openPaymentUrl.
            creditEntry.name = "";
            creditEntry.nameP = "اعتبار:" + PublicFunction.Pool(UserInformation.getCredit(context) + "") + " ریال";
            creditEntry.link = "";
            banks.add(creditEntry);

        }
        bankAdapter = new AdapterListserializableBank(context, banks);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);

        bankListView.setLayoutManager(layoutManager);
        bankListView.setAdapter(bankAdapter);
        bankAdapter.setClickListener(this);


        // discount only decides whether the row is shown. The amount displayed is price -
        // totalPrice, e.g. 1,000,000 - 900,000 shows 100,000.
        if (discount < 1) {
            findViewById(R.id.relativeLayout_act_payment_flight_discount).setVisibility(View.GONE);
        } else {
            discountValueText.setText(PublicFunction.Pool((price - totalPrice) + "") + " ریال");
        }
        // The return row is always hidden on this screen, whatever the extras say.
        findViewById(R.id.relativeLayout_act_payment_flight_return).setVisibility(View.GONE);

        wentValueText.setText(PublicFunction.Pool(price + "") + " ریال");
        // Unlike the two rows above, the total is shown without the currency suffix.
        sumValueText.setText(PublicFunction.Pool(totalPrice + ""));
        doPayButton.setOnClickListener(v -> {

            if (expiredFlag == 0) {
                if (selectedBankId == 0) {
                    CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
                } else if (selectedBankId == -100) {
                    // پرداخت با اعتبار کاربر
                    if (UserInformation.getCredit(this) < totalPrice) {
                        CustomDialog.Toast(context, "موجودی کافی نیست", 1500, 2);
                    } else {
                        buyCredit();
                        // buyCredit runs asynchronously, so this check reads the label that an
                        // earlier checkStatus set. A press counts as a retry only if the previous
                        // status reply had already switched the button to the retry text.
                        if (doPayButton.getText().toString().contains(secondLabelText))
                            retryCount += 1;
                    }
                } else if (selectedBankId > 0) {
                    openPaymentUrl();
                    // The button stays disabled until onActivityResult sees request code 101 come
                    // back.
                    doPayButton.setEnabled(false);
                } else {
                    CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
                }

            } else {
                // Once the server reports the order expired, the button only asks for more time. A
                // code 1 reply then closes the screen with the retry_wait result.
                checkExpired(orderId);

            }

        });

    }

    /**
     * پرداخت سفارش از اعتبار کاربر
     */
    private void buyCredit() {
        // The button stays disabled and the progress bar visible while the request runs. Every
        // exit path, including the offline branch and onFailure, restores both.
        doPayButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {
            Repository ws = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject jsonObject = new PrimaryJsonObject();
            jsonObject.addProperty("id", orderId);
            jsonObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            jsonObject.addProperty("token", UserInformation.getUser(context).token);

            // The buy reply body is never read. A successful HTTP response only triggers
            // checkStatus, and that method decides the outcome. An unsuccessful response with a
            // null errorBody shows nothing at all.
            ws.buy_credit_hotel(jsonObject.toJsonObject()).enqueue(new Callback<Response<PaymentData>>() {
                @Override
                public void onResponse(Call<Response<PaymentData>> call, retrofit2.Response<Response<PaymentData>> response) {
                    doPayButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);


                    if (response.isSuccessful()) {

                        try {
                            checkStatus(orderId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }

                    } else if (response.errorBody() != null) {

                        CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);

                    }

                }

                @Override
                public void onFailure(Call<Response<PaymentData>> call, Throwable t) {


                    doPayButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                }
            });

        } else {
            doPayButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
        }
    }

    /**
     * Queries the order's current state and acts on it. It is called after a credit purchase and
     * after a browser return in onResume, and both callers pass the current orderId.
     */
    private void checkStatus(String id) {
        doPayButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {
            Repository ws = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject jsonObject = new PrimaryJsonObject();
            jsonObject.addProperty("id", id);
            jsonObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            jsonObject.addProperty("token", UserInformation.getUser(context).token);
            ws.get_status_hotel(jsonObject.toJsonObject()).enqueue(new Callback<Response<StatusResponse>>() {
                @Override
                public void onResponse(Call<Response<StatusResponse>> call, retrofit2.Response<Response<StatusResponse>> response) {
                    doPayButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                    if (response.isSuccessful()) {
                        try {
                            Response<StatusResponse> responseData = response.body();
                            // Only code 1 carries usable data. Any other code shows the server's
                            // msg text as a toast.
                            if (responseData.code == 1) {
                                statusResponse = responseData.data;
                                Ticket ticket = responseData.data.ticket;
                                // The ticket fields arrive as strings. A missing or non-numeric
                                // value throws, the catch below handles it, and the user sees the
                                // generic connection toast.
                                int status = Integer.parseInt(ticket.status);
                                int paymentStatus = Integer.parseInt(ticket.paymentStatus);
                                expiredFlag = Integer.parseInt(ticket.expired);
                                // The checks run in this order: expired first, then paid with
                                // status 3 (success), paid with status 2 (retry), unpaid with
                                // status 2 (checked against the time window), and status 30. Any
                                // other combination leaves the screen unchanged.
                                if (expiredFlag == 1) {
                                    CustomDialog.Toast(context, "زمان خرید منقضی شده است . برای ادامه خرید تقاضای زمان بیشتری بدهید", 3000, 2);
                                    doPayButton.setText("درخواست زمان بیشتر");


                                } else if (paymentStatus == 1 && status == 3) {
                                    Toast.makeText(context, "خرید با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                    finishWithPayment();

                                } else if (paymentStatus == 1 && status == 2) {

                                    Toast.makeText(context, "برای تکمیل خرید دوباره تلاش کنید", Toast.LENGTH_LONG).show();


                                    // Switching to the retry label is what lets the next credit
                                    // press increment retryCount.
                                    doPayButton.setText(secondLabelText);

                                    // For example, after four credit presses on the retry label,
                                    // retryCount is 4. Since 4 > 3, every further
                                    // paid-with-status-2 reply opens the support dialog.
                                    if (retryCount > 3) {
                                        new RtlDialog(context, "تماس با پشنتیبانی:", "00000000") {
                                            @Override
                                            public void done() {
                                                // Confirming the dialog ends the activity with the
                                                // close result, while cancelling only dismisses the
                                                // dialog and keeps the screen open.
                                                finishWithClose();
                                            }

                                            @Override
                                            public void cancell() {
                                                this.dismiss();
                                            }
                                        }.show();
                                    }


                                } else if (paymentStatus == 0 && status == 2) {

                                    doPayButton.setText(firstLabelText);
                                    String dateString = statusResponse.ticket.registerdate;
                                    // registerdate is read as seconds since the epoch. For
                                    // example, 1,700,000,000 s becomes 1,700,000,000,000 ms, plus
                                    // 1,200,000 ms gives the deadline that is compared with the
                                    // current time.
                                    Date dt = new Date((Long.parseLong(dateString) * 1000) + expiryWindowMillis);

                                    if (new Date().after(dt)) {

                                        Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
                                        // Past the deadline, the unpaid order cannot be resumed,
                                        // so the screen closes with the close result.
                                        finishWithClose();
                                    } else {
                                        doPayButton.setEnabled(true);
                                        Toast.makeText(context, getString(R.string.the_purchase_has_not_been_completed), Toast.LENGTH_LONG).show();

                                    }

                                } else if (status == 30) {
                                    Toast.makeText(context, "خرید امکان پذیر نمیباشد.درصورت عدم بازگشت مبلغ پس از 72 ساعت با پشتیبانی تماس بگیرید.", Toast.LENGTH_LONG).show();


                                }
                            } else {
                                CustomDialog.Toast(context, responseData.msg, 1500, 2);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }

                    } else if (response.errorBody() != null) {


                        CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);


                    }


                }

                @Override
                public void onFailure(Call<Response<StatusResponse>> call, Throwable t) {


                    doPayButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                }


            });


        } else {
            doPayButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
        }
    }

    /**
     * Asks the server to extend an expired order. The id is sent under "reserveId" rather than
     * "id" as in the other two requests.
     */
    private void checkExpired(String id) {
        doPayButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        if (PublicFunction.net_check(context)) {
            Repository ws = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject jsonObject = new PrimaryJsonObject();
            jsonObject.addProperty("reserveId", id);
            jsonObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            jsonObject.addProperty("token", UserInformation.getUser(context).token);
            ws.get_expired_hotel(jsonObject.toJsonObject()).enqueue(new Callback<Response<HotelExpired>>() {
                @Override
                public void onResponse(Call<Response<HotelExpired>> call, retrofit2.Response<Response<HotelExpired>> response) {
                    doPayButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                    if (response.isSuccessful()) {
                        try {
                            Response<HotelExpired> responseData = response.body();
                            if (responseData.code == 1) {
                                // The extension was accepted, so the screen closes with
                                // retry_wait, and the caller decides how to continue.
                                finishWithRetryWait();

                            } else {
                                CustomDialog.Toast(context, responseData.msg, 1500, 2);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                        }

                    } else if (response.errorBody() != null) {


                        CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);


                    }


                }

                @Override
                public void onFailure(Call<Response<HotelExpired>> call, Throwable t) {


                    doPayButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
                }


            });
        } else {
            doPayButton.setEnabled(true);
            progressBar.setVisibility(View.INVISIBLE);
            CustomDialog.Toast(context, "اینترنت خود را چک کنید", 1500, 2);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and on return from the browser. The local
        // timeout is checked before anything else, so an expired screen never queries the status.
        if (isOrderExpired()) {
            Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
            finishWithClose();

        } else if (getIntent() == null) {
            doPayButton.setEnabled(true);
            CustomDialog.Toast(context, "پرداخت انجام نشده است, دوباره تلاش کنید", 1500, 2);
        } else {
            // After the browser hands control back through a deep link, onNewIntent has already
            // replaced the intent, so this reads the returning URL.
            String dataString = getIntent().getDataString();
            if (dataString != null) {
                Log.e("onResume2", dataString);
                Uri data = getIntent().getData();
                if (data != null && data.getHost() != null)
                    Log.e("onResume3", data.getHost());
                // For example, ".../id/12345" splits into [".../", "12345"], so orderId becomes
                // "12345". On the first resume after a normal launch there is no data string, so
                // no status query runs.
                String[] parts = dataString.split("id/");
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    orderId = parts[1];

                    checkStatus(orderId);
                }
            }
        }
    }

    /**
     * For example, a screen created at time t and resumed at t + 21 minutes gives 1,260,000 >
     * 1,200,000, so the order counts as expired.
     */
    private boolean isOrderExpired() {
        Date currentTime = Calendar.getInstance().getTime();
        return currentTime.getTime() - startDate.getTime() > expiryWindowMillis;
    }

    private void finishWithPayment() {
        // Returns the last status data under the same key the caller used for the paymentData
        // extra.
        setResult(Activity.RESULT_OK, new Intent().putExtra(paymentDataKey, statusResponse));
        finish();
    }

    private void finishWithClose() {
        Intent r = new Intent();
        // Both close results put their marker under an empty-string key: "close" here and
        // "retry_wait" in finishWithRetryWait. The caller tells the outcomes apart by that value.
        r.putExtra("", "close");
        setResult(Activity.RESULT_OK, r);
        finish();
    }

    private void finishWithRetryWait() {
        Intent r = new Intent();
        r.putExtra("", "retry_wait");
        setResult(Activity.RESULT_OK, r);
        finish();
    }

    private void openPaymentUrl() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        // The URL carries the chosen bank's name and the current orderId. Only positive bank ids
        // reach this point.
        i.setData(Uri.parse("https://app.example/hotel/payment/" + selectedBankName + "/" + orderId + "/APP?dev=1"));

        // Request code 101 is the value onActivityResult matches to re-enable the pay button.
        startActivityForResult(i, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and returned data are ignored. Returning only makes the button usable
        // again, and the order state is checked through the deep link in onResume.
        if (requestCode == 101) {
            doPayButton.setEnabled(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would still return the launch intent, and the
        // returning link with its order id would never be read.
        setIntent(intent);
    }

    // implement the interface method
    @Override
    public void onItemClick(int position) {
        // The position refers to the same banks list the adapter shows, so the credit row yields
        // -100 and an empty name.
        selectedBankId = banks.get(position).id;
        selectedBankName = banks.get(position).name;


    }
}
