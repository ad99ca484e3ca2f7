/*
 * Fills two labels once in onCreate, from the locally stored profile and the launching intent;
 * nothing updates them afterward.
 */
package in.game.shooters;

import Models.UserModel;

import Utilities.Utility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The wallet: the stored profile's available balance and the amount asked for (extra "money").
 */
public class WalletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // With no stored profile the balance line shows 0 instead of failing.
        UserModel userModel = new Utility(this).getUserModel();
        ((TextView) findViewById(R.id.balance)).setText("Available Balance : \u20b9 " + (userModel == null ? 0 : userModel.getDepositedAmount()));
        // The amount line is only set when the intent carries extras; otherwise the layout's own
        // text stays.
        if (getIntent().getExtras() != null) {
            ((TextView) findViewById(R.id.amount)).setText("Amount to add : \u20b9 " + getIntent().getExtras().getString("money"));
        }
    }
}
