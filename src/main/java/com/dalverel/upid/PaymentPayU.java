/*
 * Displays four payment values received as Intent extras and passes the same extras to
 * PayUGateway.pay when Pay is tapped. Only the unpaid case is handled: the status line shows the
 * gateway's status and a toast appears. A paid result changes nothing, and the screen stays open.
 */
package com.dalverel.upid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.payu.stub.PayUGateway;

/**
 * Payment screen: shows the transaction id, amount, challan and registration number and hands
 * them to the PayU gateway on Pay. The gateway here is a stand-in that always answers unpaid.
 */
public class PaymentPayU extends Activity {
    TextView txnid, amt, chl, reg, txtstatus;
    Button btnpay;
    ImageView arrw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pay_u);
        txnid = (TextView) findViewById(R.id.txnid);
        amt = (TextView) findViewById(R.id.amt);
        chl = (TextView) findViewById(R.id.chl);
        reg = (TextView) findViewById(R.id.reg);
        txtstatus = (TextView) findViewById(R.id.txtstatus);
        btnpay = (Button) findViewById(R.id.btnpay);
        arrw = (ImageView) findViewById(R.id.arrw);

        // A missing extra comes back as null, which setText shows as an empty field.
        txnid.setText(getIntent().getStringExtra("txnid"));
        amt.setText(getIntent().getStringExtra("amt"));
        chl.setText(getIntent().getStringExtra("chl"));
        reg.setText(getIntent().getStringExtra("reg"));

        arrw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read again from the Intent, not from the TextViews, so the
                // gateway receives exactly what was passed in.
                PayUGateway.Result result = PayUGateway.pay(getIntent().getStringExtra("txnid"),
                        getIntent().getStringExtra("amt"), getIntent().getStringExtra("chl"),
                        getIntent().getStringExtra("reg"));
                if (!result.isPaid()) {
                    // Each failed tap overwrites this text with the latest status.
                    txtstatus.setText("The payment did not go through (" + result.status + ").");
                    txtstatus.setVisibility(View.VISIBLE);
                    Toast.makeText(PaymentPayU.this, "Payment failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
