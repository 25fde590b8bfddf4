/*
 * Screen where the user picks a payment source and pays for an order whose id, prices, discount,
 * bank list and result type arrive as intent extras. Choosing the credit entry (id -100, appended
 * only when a user token exists) pays from stored credit through the presenter. Choosing a bank
 * (positive id) opens a payment web page; when a new intent later reaches the activity,
 * onNewIntent stores it and onResume pulls the order id from its data URI to ask for status.
 * onPaymentResult reads the ticket's status pair to finish, prompt a retry or keep waiting, and
 * returnResult hands the outcome back to the caller. A ten-minute window measured from onCreate
 * ends the screen with a cancel result.
 */
package com.calbedor.android.payment.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.Bank;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.model.Ticket;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.FToast;
import com.calbedor.android.common.view.RtlDialog;
import com.calbedor.android.payment.PaymentContract;
import com.calbedor.android.payment.R;
import com.calbedor.android.payment.di.ApiModule;
import com.calbedor.android.payment.di.DaggerPaymentComponent;
import com.calbedor.android.payment.presenter.PaymentPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class PaymentActivity extends AppCompatActivity implements PaymentContract.View, AdapterListBank.ItemClickListener {
    Context context;
    ArrayList<Bank> bankList;
    @Inject
    PaymentPresenter presenter;
    private ProgressBar progressBar;
    private ImageView backImageView;
    private Button payButton;
    private TextView goingPriceView;
    private TextView totalPriceView;
    private final String className = getClass().getSimpleName();
    private final String retryLabel = "تلاش دوباره";
    private final String payLabel = "پرداخت";
    /**
     * One key serves two purposes: it reads the incoming result type in onCreate and carries the
     * outgoing StatusResponse in returnResult.
     */
    private final String paymentDataKey = "paymentData";
    private final String userKey = "user";
    private final String priceKey = "price";
    private final String totalPriceKey = "total_price";
    private final String discountKey = "discount";
    private final String bankListKey = "bank_list";
    private String orderId;
    private Integer price;
    private Integer totalPrice;
    private Integer discount;
    private TextView discountView;
    private int paymentDataType;
    private Date StartTime;
    /**
     * Ten minutes, 10 × 60,000 = 600,000 ms, used both for the on-screen window from StartTime and
     * for the cutoff after the ticket's registration time.
     */
    int timeoutMillis = 10 * 60000;
    /**
     * Set only on a successful status, and returnResult reports RESULT_OK only when it is
     * non-null.
     */
    private StatusResponse statusResponse = null;
    /**
     * Counts credit payments started while the button shows the retry label; onPaymentResult
     * offers the support dialog once this exceeds three.
     */
    private int retryCount = 0;
    /**
     * 0 means nothing picked, -100 the credit entry, and a positive id a bank; onItemClick sets
     * it.
     */
    int SelectedBankId = 0;
    RecyclerView bank_list;
    AdapterListBank bankListAdapter;
    String SelectedBankName = "";

    public PaymentActivity() {
        context = this;
    }

    @Override
    protected void onDestroy() {
        presenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarGradient(this);
        setContentView(R.layout.act_payment);
        // Start of the payment window that isPaymentTimedOut measures against; it restarts
        // whenever the activity is recreated.
        StartTime = new Date();


        initViews();

        // Injection must come before onViewAttached because presenter is null until inject runs;
        // the module receives this activity as its Context.
        DaggerPaymentComponent.builder()
                .apiModule(new ApiModule(this))
                .build()
                .inject(this);


        presenter.onViewAttached(this, context);


        // getExtras() must be non-null, and any missing int extra reads as 0, so an absent
        // discount hides the discount row.
        orderId = getIntent().getExtras().getString("order_id");
        paymentDataType = getIntent().getExtras().getInt(paymentDataKey);
        price = getIntent().getExtras().getInt(priceKey);
        totalPrice = getIntent().getExtras().getInt(totalPriceKey);
        discount = getIntent().getExtras().getInt(discountKey);
        // The list must be present, since the credit entry is appended to it and the adapter and
        // onItemClick index into it.
        bankList = getIntent().getParcelableArrayListExtra(bankListKey);

        if (!Strings.isNullOrEmpty(UserInformation.getUser(context).token)) {
            Bank creditEntry = new Bank();
            // -100 is the sentinel the pay button checks to mean paying from credit rather than
            // through a bank.
            creditEntry.id = -100;
            creditEntry.name = "";
            creditEntry.nameP = "اعتبار:" + PublicFunction.Pool("" + UserInformation.getCredit(context)) + " ریال";
            creditEntry.link = "";
            bankList.add(creditEntry);
        }

        bankListAdapter = new AdapterListBank(context, bankList);
        bank_list.setLayoutManager(new LinearLayoutManager(context));
        bank_list.setAdapter(bankListAdapter);
        bankListAdapter.setClickListener(this);

        if (discount < 1) {
            findViewById(R.id.relativeLayout_act_payment_flight_discount).setVisibility(View.GONE);
        } else {
            // Shows price - totalPrice, not the discount extra. For example, 1,200,000 - 1,000,000
            // = 200,000.
            discountView.setText(PublicFunction.Pool("" + (price - totalPrice)) + " ریال");
        }
        findViewById(R.id.relativeLayout_act_payment_flight_return).setVisibility(View.GONE);

        goingPriceView.setText(PublicFunction.Pool("" + price) + " ریال");
        totalPriceView.setText(PublicFunction.Pool("" + totalPrice));

        payButton.setOnClickListener(view -> {


            // Branches on SelectedBankId; 0 and any negative id other than -100 both show the same
            // prompt.
            if (SelectedBankId == 0) {
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
            } else if (SelectedBankId == -100) {//اعتبار
                // Credit must cover totalPrice, the amount after the discount, not price.
                if (UserInformation.getCredit(context) < totalPrice) {
                    CustomDialog.Toast(context, "موجودی کافی نیست", 1500, 2);
                } else {
                    payButton.setEnabled(false);
                    presenter.buyTicket(orderId,UserInformation.getUser(context).token);
                    // Only a press made while the button reads the retry label counts toward
                    // retryCount.
                    if (payButton.getText().toString().contains(retryLabel)) {
                        retryCount++;
                    }
                }
            } else if (SelectedBankId > 0) {//بانک
                // The button stays disabled until onActivityResult for request 101, onError or a
                // retry prompt enables it again.
                openPaymentPage();
                payButton.setEnabled(false);
            } else {
                CustomDialog.Toast(context, "نوع پرداخت را مشخص کنید", 1500, 2);
            }


        });
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar_activity_payment);
        backImageView = findViewById(R.id.imageView_activity_payment_back);
        payButton = findViewById(R.id.button_activity_payment_do_pay);
        goingPriceView = findViewById(R.id.textView_act_payment_flight_went_value);
        totalPriceView = findViewById(R.id.textView_act_payment_flight_sum_value);
        discountView = findViewById(R.id.textView_act_payment_flight_discount_value);

        bank_list = findViewById(R.id.recycler_view_list_bank);

        backImageView.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked first, so an expired window cancels even when a return link is waiting.
        if (isPaymentTimedOut()) {//purchase time out
            finishWithCancel();
        } else if (getIntent() == null) {//purchase not completed
            payButton.setEnabled(true);
            showMessage("پرداخت انجام نشده است, دوباره تلاش کنید");
        } else if (getIntent().getDataString() != null) {//returned from the payment page, check the status
            String returnedOrderId = extractOrderId(getIntent().getDataString());
            // An unusable id leaves orderId as it was and sends no request.
            if (!Strings.isNullOrEmpty(returnedOrderId)) {
                orderId = returnedOrderId;
                presenter.getStatus(orderId,UserInformation.getUser(context).token);
            }
        }
    }

    private String extractOrderId(String dataString) {
        // Takes the segment after the first "id/", so ".../id/AB-12_x" yields "AB-12_x". A
        // character other than a letter, digit, '-' or '_' (such as '/', '?' or '&') returns null,
        // and so does ".../id/", because split drops the trailing empty part and leaves one
        // element.
        String[] parts = dataString.split("id/");
        if (parts.length < 2) {
            return null;
        }
        String id = parts[1].trim();
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '-' && c != '_') {
                return null;
            }
        }
        return id;
    }

    private boolean isPaymentTimedOut() {
        Date now = Calendar.getInstance().getTime();
        // True only when more than timeoutMillis has passed since onCreate; 600,001 ms elapsed
        // times out, while exactly 600,000 does not.
        return (now.getTime() - StartTime.getTime()) > timeoutMillis;
    }

    @Override
    public void onPaymentResult(StatusResponse response) {
        Ticket ticket = response.ticket;
        // Both fields must be numeric strings, or parseInt throws NumberFormatException.
        int status = Integer.parseInt(ticket.status);
        int paymentStatus = Integer.parseInt(ticket.paymentStatus);
        // The status pairs mean: payment 1 with status 3 is success, payment 1 with status 2 needs
        // a retry, payment 0 with status 2 is still unpaid, and status 30 alone means the purchase
        // cannot be made. Any other combination changes nothing on screen.
        if (paymentStatus == 1 && status == 3) {//success
            statusResponse = response;
            showMessage("خرید با موفقیت انجام شد");
            returnResult();
        } else if (paymentStatus == 1 && status == 2) {
            showMessage("برای تکمیل خرید دوباره تلاش کنید");
            payButton.setText(retryLabel);
            payButton.setEnabled(true);
            // retryCount rises only on credit retry presses, so the dialog appears on the status
            // result after the fourth such press; choosing done cancels the screen.
            if (retryCount > 3) {
                new RtlDialog(this, "تماس با پشنتیبانی:", "05550100") {
                    @Override
                    public void done() {
                        finishWithCancel();
                    }

                    @Override
                    public void cancell() {
                        dismiss();
                    }
                }.show();
            }
        } else if (paymentStatus == 0 && status == 2) {
// وضعیت پرداخت شده یا نشده تغییر نکرده و همچنان پرداخت نشده .
            payButton.setText(payLabel);
            Date Now = new Date();
            // registerdate is in epoch seconds, hence the × 1000; registerdate 1000 gives a cutoff
            // of 1,000,000 + 600,000 = 1,600,000 ms.
            Date PurchaseTimeOut = new Date(Long.parseLong(response.ticket.registerdate) * 1000 + timeoutMillis);// PurchaseTimeOut پس از 10 دقیقه
            if (Now.after(PurchaseTimeOut)) {
                finishWithCancel();
            } else {
                payButton.setEnabled(true);
                showMessage(getString(R.string.the_purchase_has_not_been_completed));
            }

        } else if (status == 30) {
//خرید امکان پذیر نمیباشد.درصورت عدم بازگشت مبلغ پس از 72 ساعت با پشتیبانی تماس بگیرید.
            Toast.makeText(context, "خرید امکان پذیر نمیباشد.درصورت عدم بازگشت مبلغ پس از 72 ساعت با پشتیبانی تماس بگیرید.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only type 1003 returns a result: OK with the status after a successful one, else canceled.
     * For other types back does nothing. statusResponse is non-null only after a successful status.
     */
    private void returnResult() {
        switch (paymentDataType) {
            case 1003:
                setResult(statusResponse != null ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(paymentDataKey, statusResponse));
                finish();
                break;
            default:
                break;
        }
    }

    private void openPaymentPage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // SelectedBankName comes from the clicked Bank's name. The page's outcome is not read from
        // onActivityResult data but from the order id in the next incoming link.
        intent.setData(Uri.parse("https://flights.example/flight/payment/" + SelectedBankName + "/" + orderId + "/APP?dev=1"));
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Any return from the payment page enables paying again whatever the resultCode; the
            // status check itself happens in the onResume that follows.
            payButton.setEnabled(true);
        }
    }

    private void finishWithCancel() {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Null or empty messages, such as an exception without a message, are dropped without
        // showing anything.
        if (!Strings.isNullOrEmpty(message)) {
            FToast.showToast(this, message);
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Throwable throwable) {
        showMessage(throwable.getMessage());
        // Enabled again so the user can try paying after a failed request.
        payButton.setEnabled(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the onResume that follows read the returned link's
        // data; otherwise getIntent would still return the launch intent.
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the default finish does not run here.
        returnResult();
    }

    //Banks Click
    @Override
    public void onItemClick(int position) {
        // position indexes the same list handed to the adapter, including the credit entry
        // appended at the end.
        SelectedBankId = bankList.get(position).id;
        SelectedBankName = bankList.get(position).name;

    }
}
