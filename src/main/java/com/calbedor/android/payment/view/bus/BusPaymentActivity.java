/*
 * Lets the user pay for a bus order, either through a bank picked from a list or, when logged in,
 * from account credit, and then asks the server for the ticket's state. onCreate reads the amounts
 * and bank list from the launching intent and fills the views. The pay button then either opens a
 * bank web page or calls buyCredit, which calls checkBusStatus once the server accepts the
 * request. A bank payment returns through a new intent whose data carries the order id; onResume
 * parses that id and calls checkBusStatus. checkBusStatus keeps the server reply in statusResponse
 * so finishWithTicket can hand it back to the caller.
 */
package com.calbedor.android.payment.view.bus;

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
 * Receives row taps from the bank adapter through onItemClick and keeps the chosen entry in
 * selectedBankId and selectedBankName.
 */
public class BusPaymentActivity extends AppCompatActivity implements AdapterListserializableBank.ItemClickListener {

    /**
     * Both fields hold this activity; the anonymous callbacks and the helper calls use context.
     */
    private Context context = this;
    private Activity activity = this;
    /**
     * Holds the banks from the intent plus the credit entry added in onCreate; onItemClick indexes
     * it by adapter position, so it must stay the same list the adapter shows.
     */
    ArrayList<Banks> bankList;
    RecyclerView recyclerView;
    AdapterListserializableBank bankAdapter;

    /**
     * Keys for the launch extras; paymentDataKey also names the result extra set in
     * finishWithTicket.
     */
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";
    private final String orderIdKey = "order_id";
    private final String paymentDataKey = "paymentData";
    /**
     * The click handler compares the button text with retryLabel to decide whether a click counts
     * as a retry, so this text and the one set in checkBusStatus must stay equal.
     */
    private final String retryLabel = "تلاش دوباره";
    private final String payLabel = "پرداخت";

    private ProgressBar progressBar;
    private ImageView backButton;
    private Button payButton;
    private TextView wentValueText, sumValueText, discountValueText;

    private String orderId;
    private int paymentData;
    /**
     * Filled from Bundle.getInt, which gives 0 for a missing extra, so an absent discount hides
     * the discount row.
     */
    private Integer price, totalPrice, discount;

    /**
     * Set once in onCreate; isOrderExpired measures the ten-minute limit from this moment.
     */
    private Date startTime;
    /**
     * 10 * 60 * 1000 = 600,000 ms, or ten minutes; both expiry checks add or compare it in
     * milliseconds.
     */
    int timeoutMillis = 10 * 60 * 1000;

    /**
     * Stays null until a status reply with code 1 arrives; finishWithTicket returns whatever it
     * holds.
     */
    private StatusResponse statusResponse = null;
    private int retryCount = 0;
    /**
     * 0 means nothing is selected, -100 means the credit entry, and any positive id means a bank.
     */
    int selectedBankId = 0;
    String selectedBankName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_payment);

        startTime = new Date();

        progressBar = findViewById(R.id.progressBar_activity_payment);
        backButton = findViewById(R.id.imageView_activity_payment_back);
        payButton = findViewById(R.id.button_activity_payment_do_pay);
        wentValueText = findViewById(R.id.textView_act_payment_flight_went_value);
        sumValueText = findViewById(R.id.textView_act_payment_flight_sum_value);
        discountValueText = findViewById(R.id.textView_act_payment_flight_discount_value);
        recyclerView = findViewById(R.id.recycler_view_list_bank);

        backButton.setOnClickListener((v) -> onBackPressed());

        // Assumes the launching intent carries extras; without them getExtras returns null and
        // this line throws.
        orderId = getIntent().getExtras().getString(orderIdKey);
        paymentData = getIntent().getExtras().getInt(paymentDataKey);
        price = getIntent().getExtras().getInt(priceKey);
        totalPrice = getIntent().getExtras().getInt(totalPriceKey);
        discount = getIntent().getExtras().getInt(discountKey);
        bankList = (ArrayList<Banks>) getIntent().getSerializableExtra(bankListKey);

        // Logged-in users can also pay from their account credit (pseudo bank id -100)
        if (UserInformation.getUser(context).token.length() > 1) {
            Banks creditEntry = new Banks();
            creditEntry.id = -100;
            creditEntry.name = "";
            creditEntry.nameP = "اعتبار:" + PublicFunction.Pool(UserInformation.getCredit(context) + "") + " ریال";
            creditEntry.link = "";
            bankList.add(creditEntry);
        }

        // The adapter is built after the credit entry is appended, so that entry shows as the last
        // row.
        bankAdapter = new AdapterListserializableBank(context, bankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(bankAdapter);
        bankAdapter.setClickListener(this);

        if (discount < 1) {
            findViewById(R.id.relativeLayout_act_payment_flight_discount).setVisibility(View.GONE);
        } else {
            // The amount shown is price minus totalPrice. The discount extra only decides whether
            // this row is visible.
            discountValueText.setText(PublicFunction.Pool((price - totalPrice) + "") + " ریال");
        }

        // Only a single leg is paid here, so the return row is always hidden.
        findViewById(R.id.relativeLayout_act_payment_flight_return).setVisibility(View.GONE);
        wentValueText.setText(PublicFunction.Pool(price + "") + " ریال");
        sumValueText.setText(PublicFunction.Pool(totalPrice + ""));

        payButton.setOnClickListener(v -> {
            // Chooses the path by selectedBankId: 0 or any other negative id only shows a toast,
            // -100 pays from credit, and a positive id opens the bank page.
            if (selectedBankId == 0) {
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
            } else if (selectedBankId == -100) {
                // No request is sent when credit is short; with credit 50,000 and totalPrice
                // 60,000 only the toast appears.
                if (UserInformation.getCredit(context) < totalPrice) {
                    CustomDialog.Toast(context, "موجودی کافی نیست", 1500, 2);
                } else {
                    buyCredit();
                    // The count rises only after a retry state has relabelled the button, and
                    // before the server replies. After four such clicks retryCount is 4, so that
                    // reply shows the support dialog.
                    if (payButton.getText().toString().contains(retryLabel)) {
                        retryCount++;
                    }
                }
            } else if (selectedBankId > 0) {
                openPaymentUrl();
                // Stays disabled until onActivityResult for request 101 or a status reply enables
                // it again.
                payButton.setEnabled(false);
            } else {
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
            }
        });
    }

    /**
     * Asks the server to pay the order from account credit and then calls checkBusStatus to read
     * the result. Each path, offline included, restores the button and hides the progress bar.
     */
    private void buyCredit() {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        if (PublicFunction.net_check(context)) {
            Repository repository = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject paramObject = new PrimaryJsonObject();
            paramObject.addProperty("id", orderId);
            paramObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            paramObject.addProperty("token", UserInformation.getUser(context).token);

            repository.buy_credit_bus(paramObject.toJsonObject()).enqueue(new Callback<Response<PaymentData>>() {
                @Override
                public void onResponse(Call<Response<PaymentData>> call, retrofit2.Response<Response<PaymentData>> response) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                    if (response.isSuccessful()) {
                        try {
                            // The body of the credit reply is not read; a successful HTTP status
                            // alone leads to the status check.
                            checkBusStatus(orderId);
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
     * Fetches the ticket for the given order id and acts on its status and payment-status pair:
     * finishing with the ticket, asking for a retry, closing an expired order, or showing a
     * message. Parsing errors and a null body raise exceptions that the catch turns into the
     * generic toast.
     */
    private void checkBusStatus(String id) {
        payButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        if (PublicFunction.net_check(context)) {
            Repository repository = ApiRetrofit2SetSetting.createService(Repository.class);
            PrimaryJsonObject paramObject = new PrimaryJsonObject();
            paramObject.addProperty("id", id);
            paramObject.addProperty("UserCellphone", UserInformation.getUser(context).phoneNumber);
            paramObject.addProperty("token", UserInformation.getUser(context).token);

            repository.get_status_bus(paramObject.toJsonObject()).enqueue(new Callback<Response<StatusResponse>>() {
                @Override
                public void onResponse(Call<Response<StatusResponse>> call, retrofit2.Response<Response<StatusResponse>> response) {
                    payButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                    if (response.isSuccessful()) {
                        try {
                            Response<StatusResponse> responseData = response.body();
                            // Any code other than 1 shows the server's msg text and leaves the
                            // screen open.
                            if (responseData.code == 1) {
                                statusResponse = responseData.data;
                                Ticket ticket = responseData.data.ticket;

                                // Both fields arrive as strings; a non-numeric value throws
                                // NumberFormatException, which the catch below handles.
                                int status = Integer.parseInt(ticket.status);
                                int paymentStatus = Integer.parseInt(ticket.paymentStatus);

                                if (paymentStatus == 1 && status == 3) {
                                    Toast.makeText(context, "خرید با موفقیت انجام شد", Toast.LENGTH_LONG).show();
                                    finishWithTicket();
                                } else if (paymentStatus == 1 && status == 2) {
                                    Toast.makeText(context, "برای تکمیل خرید دوباره تلاش کنید", Toast.LENGTH_LONG).show();
                                    payButton.setText(retryLabel);
                                    // The support dialog needs retryCount above 3; its confirm
                                    // action closes the screen and its cancel action only
                                    // dismisses the dialog.
                                    if (retryCount > 3) {
                                        new RtlDialog(context, "تماس با پشنتیبانی:", "01234567") {
                                            @Override
                                            public void done() {
                                                closeAndReturn();
                                            }

                                            @Override
                                            public void cancell() {
                                                dismiss();
                                            }
                                        }.show();
                                    }
                                } else if (paymentStatus == 0 && status == 2) {
                                    payButton.setText(payLabel);
                                    // registerdate is in seconds, so it is scaled to milliseconds
                                    // before the timeout is added; a registerdate of 1,000 gives
                                    // an expiry at 1,000,000 + 600,000 = 1,600,000 ms.
                                    Date expireDate = new Date(Long.parseLong(statusResponse.ticket.registerdate) * 1000L + timeoutMillis);
                                    if (new Date().after(expireDate)) {
                                        Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
                                        closeAndReturn();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, including after a bank page sends the user back. The
        // expiry check comes first, so an old order closes before any status request.
        if (isOrderExpired()) {
            Toast.makeText(context, "سفارش شما منقضی شده است لطفا دوباره شروع کنید", Toast.LENGTH_LONG).show();
            closeAndReturn();
        } else if (getIntent() == null) {
            payButton.setEnabled(true);
            CustomDialog.Toast(context, "پرداخت انجام نشده است, دوباره تلاش کنید", 1500, 2);
        } else if (getIntent().getDataString() != null) {
            Log.e("onResume2", getIntent().getDataString());
            Log.e("onResume3", String.valueOf(getIntent().getData().getHost()));
            // Takes the text after the first id/ as the order id; a data string ending in id/ABC
            // gives orderId ABC, and one with nothing after id/ makes no request.
            String[] dataParts = getIntent().getDataString().split("id/");
            if (dataParts.length > 1 && !dataParts[1].isEmpty()) {
                orderId = dataParts[1];
                checkBusStatus(orderId);
            }
        }
    }

    /**
     * Compares time elapsed since onCreate with the timeout; 600,001 ms elapsed gives true, while
     * exactly 600,000 gives false.
     */
    private boolean isOrderExpired() {
        return Calendar.getInstance().getTime().getTime() - startTime.getTime() > timeoutMillis;
    }

    private void finishWithTicket() {
        // Returns RESULT_OK with the last status reply under paymentDataKey.
        setResult(Activity.RESULT_OK, new Intent().putExtra(paymentDataKey, statusResponse));
        finish();
    }

    /**
     * Also reports RESULT_OK but carries a close marker instead of the status data; the expiry
     * paths and the support dialog use this exit.
     */
    private void closeAndReturn() {
        Intent intent = new Intent();
        intent.putExtra("", "close");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a web address from the selected bank's name and the order id and opens it with
     * ACTION_VIEW under request code 101, which onActivityResult matches.
     */
    private void openPaymentUrl() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://travel.example/bus/payment/" + selectedBankName + "/" + orderId + "/APP?dev=1"));
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101, the bank page, re-enables the pay button; other request codes are
        // ignored.
        if (requestCode == 101) {
            payButton.setEnabled(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent runs before onResume, so replacing the intent here lets onResume read the
        // order id from the new data.
        setIntent(intent);
    }

    @Override
    public void onItemClick(int position) {
        // Copies both values from the tapped entry; the pay handler reads them only when the
        // button is pressed.
        selectedBankId = bankList.get(position).id;
        selectedBankName = bankList.get(position).name;
    }
}
