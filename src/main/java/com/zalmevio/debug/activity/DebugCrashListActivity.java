/*
 * Builds a plain list screen in code, with no layout file. Each row shows a crash record's time
 * and the first line of its text. A tap passes that record's full text to DebugCrashDetailActivity
 * under the crashInfo key. Rows are built from crashList once, in onCreate, and the click handler
 * indexes that same list, so the two must stay in the same order and the same length.
 */
package com.zalmevio.debug.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalmevio.log.crash.CrashHandler;
import com.zalmevio.log.crash.CrashInfoModel;
import com.zalmevio.titlebar.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the crash records CrashHandler stored, newest first; a tap opens the record's full text.
 */
public class DebugCrashListActivity extends BaseActivity {

    private List<CrashInfoModel> crashList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("崩溃日志");
        ListView listView = new ListView(this);
        setContentView(listView);

        crashList = CrashHandler.getCrashList(this);
        // Locale.CHINA fixes the locale used for the pattern's digits. The time is shown in the
        // device's default time zone, which is the zone SimpleDateFormat uses unless told
        // otherwise.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        List<String> rows = new ArrayList<>();
        for (CrashInfoModel model : crashList) {
            // The first line of a stack trace names the exception and its message.
            String firstLine = model.crashInfo.split("\n", 2)[0];
            rows.add(format.format(new Date(model.time)) + "\n" + firstLine);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DebugCrashListActivity.this, DebugCrashDetailActivity.class);
                // position can index crashList directly because rows was filled from it with one
                // row per record, in the same order.
                intent.putExtra("crashInfo", crashList.get(position).crashInfo);
                startActivity(intent);
            }
        });
    }
}
