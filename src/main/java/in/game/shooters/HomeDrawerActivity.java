package in.game.shooters;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HomeDrawerActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_drawer);
    }
}
