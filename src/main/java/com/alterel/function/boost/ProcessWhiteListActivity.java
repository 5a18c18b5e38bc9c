/*
 * Shows the processes excluded from boosting and lets the user remove entries. Loading runs a
 * process scan with white-list data through BoostLauncher, and WhiteListScanCallback receives the
 * result. mergeAndSendList combines the saved white list with scanned entries and posts the merged
 * list to WhiteListHandler, and showList swaps such a result into the list. A removal passes
 * through WhiteListHelper, the adapter, the pinned header count and a ClientBus event. Time spent
 * on the page is reported on stop when it was opened from the process manager.
 */
package com.alterel.function.boost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import client.core.ClientBus;
import client.core.model.Target;

import com.nornelia.cmclean.R;
import com.alterel.basecomponent.GATrackedBaseActivity;
import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import com.alterel.boost.powerengine.depsdefaultimpl.helper.WhiteListHelper;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.boost.engine.BoostLauncher;
import com.alterel.function.boost.engine.WhiteConfig;
import com.alterel.function.boost.ui.ProcessHeaderListView;
import com.alterel.ui.widget.AnimImageView;
import com.alterel.util.DeviceUtils2;
import com.alterel.util.PageTimeStat;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class ProcessWhiteListActivity extends GATrackedBaseActivity {
    private Context context;
    private final boolean enabled = true;
    private TextView emptyView;
    private AnimImageView loadingView;
    private ProcessHeaderListView listView;
    private ProcessWhiteListAdapter adapter;
    private ArrayList<ProcessModel> whiteList;
    private IWhiteConfig whiteConfig = new WhiteConfig(false);
    private WhiteListHandler handler = new WhiteListHandler(this);

    /**
     * The tag decides timing: only "Process" makes onStop report the stay time.
     */
    public static void start(Context cxt, String tag) {
        Intent it = new Intent(cxt, ProcessWhiteListActivity.class);
        it.putExtra("TAG", tag);
        cxt.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_tag_kn_process_white_list_activity);
        // Devices with a smart bar get the add action there; otherwise initViews shows the button
        // in the title bar.
        if (DeviceUtils2.hasSmartBar()) {
            new SmartBarMenu(this, 0, 0, 0, "", R.drawable.add_game_pressed);
        }
        context = this;
        String tag = getIntent().getStringExtra("TAG");
        if (tag != null) {
            if (tag.equals("Process"))
                sourceTag = ProcessManagerActivity.class.getName();
        }

        initViews();

        loadingView = (AnimImageView) findViewById(R.id.ingoreLoadProcess);
        whiteList = new ArrayList<ProcessModel>();

        listView = (ProcessHeaderListView) findViewById(R.id.processWhiteList);
        // showList later refills this same list object and passes it to the adapter again through
        // setData.
        adapter = new ProcessWhiteListAdapter(context, whiteList, handler);
        listView.setAdapter(adapter);

        emptyView = (TextView) findViewById(R.id.no_whitelist_item_tv);
        /** 设置emptyview显示内容 */
        emptyView.setText(context.getString(R.string.boost_tag_settings_whitelist_no_item));

        loadWhiteList();
    }

    /**
     * Rescans whenever the activity comes back from the stopped state, so the list follows the
     * saved white list.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadWhiteList();
    }

    private void initViews() {
        View v = findViewById(R.id.titleLayout);
        v.setBackgroundResource(R.drawable.task_title_repeat);
        if (!DeviceUtils2.hasSmartBar()) {
            ImageButton addGameBtn = (ImageButton) findViewById(R.id.btn_rotate_main);
            addGameBtn.setImageResource(R.drawable.add_game_pressed);
            addGameBtn.setVisibility(View.VISIBLE);

            addGameBtn.setOnClickListener(new AddGameClickListener(this, this));
        }

        TextView title = (TextView) this.findViewById(R.id.custom_title_txt);
        title.setText(R.string.boost_tag_menu_ignore_list);
        title.setOnClickListener(new TitleClickListener(this));
    }

    /**
     * Runs asynchronously: the results arrive through WhiteListScanCallback, not as a return
     * value. Abnormal scanning is turned off.
     */
    private void loadWhiteList() {
        // step 1: get white list
        com.alterel.boost.powerengine.process.ProcessOptions op = new com.alterel.boost.powerengine.process.ProcessOptions();
        op.scanAbnormal = false;
        op.scanType = com.alterel.boost.powerengine.PowerEngineConfig.SCAN_TYPE_PROCESS;
        op.scanWhiteList = true;

        BoostLauncher engine = new BoostLauncher(0, MoSecurityApplication.getInstance());
        engine.startBoost(op, new WhiteListScanCallback(this));
    }

    /**
     * Saved entries come first, then the scanned entries whose package name is not already among
     * them; matching uses only the package name, so a scanned duplicate is dropped. With no saved
     * entries, the scanned list is shown as it is. The merged list is posted to the handler as
     * message 2.
     */
    void mergeAndSendList(List<ProcessModel> autoAddList) {
        ArrayList<ProcessModel> showList = new ArrayList<ProcessModel>();

        List<ProcessModel> selfList = null;
        if (WhiteListHelper.getWhiteListCount(whiteConfig) > 0)
            selfList = WhiteListHelper.getWhiteList(whiteConfig);

        if (selfList != null) {
            // 已设置的excludelist
            showList.addAll(selfList);
            // add the scanned processes that are not in the list yet
            boolean contains;
            for (ProcessModel am : autoAddList) {
                contains = false;
                for (ProcessModel sm : selfList) {
                    if (am.getPkgName().equals(sm.getPkgName())) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    showList.add(am);
                }
            }
            showList.trimToSize();
            // The saved-list copy is emptied after merging; showList already holds its own
            // references to the entries.
            selfList.clear();

        } else {
            showList.addAll(autoAddList);
        }

        if (enabled) {
            if (showList.size() > 0) {
            } else {
            }
        }

        handler.sendMessage(handler.obtainMessage(2, showList));
    }

    /**
     * The entry is removed from the saved white list first; the row, header count, event and toast
     * follow only if that succeeds, so a failed removal leaves the screen unchanged.
     */
    private boolean removeItem(int section, int position) {
        ProcessModel checked = (ProcessModel) adapter.getItem(section, position);
        if (checked == null)
            return false;

        if (WhiteListHelper.removeFromWhiteList(checked, whiteConfig)) {
            adapter.removeItem(section, position);
            updateHeaderCount(section, adapter.getCountForSection(section));
            reportWhiteList();
            Toast.makeText(context,
                    getString(R.string.boost_tag_settings_whitelist_remove_list), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Only the pinned header of the section currently on top shows a count, so a change in any
     * other section needs no update here.
     */
    public void updateHeaderCount(int section, int count) {
        if (listView == null || listView.getHeaderView() == null)
            return;

        int currentSection = listView.getCurrentSection();
        if (section == currentSection) {
            TextView cnt = (TextView) listView.getHeaderView()
                    .findViewById(R.id.headerTitleCountTv);
            if (cnt != null) {
                cnt.setText(count + "");
            }
        }
    }

    /**
     * Copies the result into whiteList and then empties the given list, so callers must not reuse
     * it. A null or empty result shows the empty text and hides the list, and the loading
     * indicator is hidden in either case.
     */
    void showList(List<ProcessModel> result) {
        int count = result != null ? result.size() : 0;
        boolean usable = count > 0;
        emptyView.setVisibility(usable ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(usable ? View.VISIBLE : View.GONE);

        whiteList.clear();
        if (usable && result != null && result.size() > 0) {
            whiteList.addAll(result);
            whiteList.trimToSize();
            result.clear();
        }

        if (adapter != null) {
            adapter.setData(whiteList);
        }
    }

    /**
     * When the last entry is removed, the empty text takes the place of the list.
     */
    final void removeItemFromList(int section, int index) {
        if (removeItem(section, index)) {
            if (adapter.getCount() == 0) {
                findViewById(R.id.no_whitelist_item_tv).setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts a type-1 UiEvent named WhiteList to the "ui" target on ClientBus.
     */
    private void reportWhiteList() {
        UiEvent event = UiEvent.obtain(1);
        event.setName("WhiteList");
        event.setTarget(new Target("ui"));
        ClientBus.getInstance().post(event);
    }

    private long startTime = 0L;
    private String sourceTag = null;

    @Override
    protected void onStart() {
        super.onStart();

        startTime = System.currentTimeMillis();
    }

    /**
     * Reports whole seconds since onStart, so 90500 ms gives 90, then clears sourceTag so that the
     * stay time is reported only once per launch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (sourceTag != null) {
            if (sourceTag.equals(ProcessManagerActivity.class.getName())) {
                long now = System.currentTimeMillis();
                int diff = (int) ((now - startTime) / DateUtils.SECOND_IN_MILLIS);
                startTime = now;
                PageTimeStat.getInstance().reportStayTime(diff);
                sourceTag = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }
}
