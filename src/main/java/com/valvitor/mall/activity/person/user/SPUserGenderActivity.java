package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

import java.util.Arrays;

/**
 * Picks the gender. "data" holds the sex names by their code (0 is the name of an unset sex, then
 * 男 and 女); the choices are the entries after it, "defaultIndex" (a code) is ticked, and the tapped
 * choice goes back as "index", counted from the first choice (the caller adds 1 for the code).
 */
public class SPUserGenderActivity extends SPBaseActivity {

    ListView genderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gender);
        setCustomerTitle(true, true, "性别");
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        genderList = (ListView) findViewById(R.id.lv_user_gender);
    }

    @Override
    public void initData() {
        String[] data = getIntent().getStringArrayExtra("data");
        genderList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        genderList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                Arrays.asList(data).subList(1, data.length)));
        genderList.setItemChecked(getIntent().getIntExtra("defaultIndex", 1) - 1, true);
    }

    @Override
    public void initEvent() {
        genderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("index", position));
                finish();
            }
        });
    }
}
