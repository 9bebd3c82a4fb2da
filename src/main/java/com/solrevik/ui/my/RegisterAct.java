/*
 * Offers two buttons, company and person. Both open JBAccountOpenActivity without extras and close
 * this screen, so either choice leads to the same account-opening screen.
 */
package com.solrevik.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.ui.base.JBBaseActivity;

public class RegisterAct extends JBBaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_company)
    Button btnCompany;
    @Bind(R.id.btn_person)
    Button btnPerson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_register);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        btnCompany.setOnClickListener(this);
        btnPerson.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_company:
                // finish after startActivity takes this screen off the back stack, so pressing
                // back from the account-opening screen skips it.
                startActivity(new Intent(getApplicationContext(), JBAccountOpenActivity.class));
                finish();
                break;
            case R.id.btn_person:
                startActivity(new Intent(getApplicationContext(), JBAccountOpenActivity.class));
                finish();
                break;
        }
    }
}
