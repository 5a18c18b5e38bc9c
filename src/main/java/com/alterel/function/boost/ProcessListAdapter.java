/*
 * Backs a sectioned list of running processes: an optional special section holding an
 * abnormal-process card comes first, followed by the section of process rows. rebuildGroups
 * decides the section layout from the hasAbnormal flag set in detectAbnormal, and every count,
 * view-type and lookup method reads the group indices it produces. Flat list positions count one
 * header row before each section's children, and groupForPosition, childPosition and flatPosition
 * translate between the two schemes. Row actions come back through setProcessChecked and
 * removeProcess, which edit the held process list in place and call notifyDataSetChanged.
 */
package com.alterel.function.boost;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.bitloader.BitmapLoader.TaskType;
import com.alterel.boost.powerengine.depsdefaultimpl.deps.IWhiteConfig;
import com.alterel.boost.powerengine.depsdefaultimpl.helper.WhiteListHelper;
import com.alterel.boost.powerengine.process.ProcessModel;
import com.alterel.function.abnormal.AbnormalResult;
import com.alterel.function.boost.engine.WhiteConfig;
import com.alterel.function.boost.stat.BoostStats;
import com.alterel.function.boost.ui.ProcessSectionAdapter;
import com.alterel.util.SizeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProcessListAdapter extends ProcessSectionAdapter {
    Context context;

    /**
     * Backing list for the process section, where a child index equals the index here. The
     * constructor holds the caller's list as given, so clearProcesses, removeProcess and
     * sortProcesses change that same list.
     */
    private List<ProcessModel> processes;

    ProcessManagerActivity activity;

    /**
     * Section index of the card group, or -1 when there is none so that isSpecialGroup matches no
     * real section. normalGroupIndex and groupCount are set with it in rebuildGroups, and the
     * indices also serve as view-type ids.
     */
    private int specialGroupIndex = 0;
    private int normalGroupIndex = 0;
    private int groupCount = 1;
    /**
     * While true, the special section reports zero children and no section is pinned; in this
     * class only showSpecialGroup writes it.
     */
    private boolean specialGroupHidden = false;

    private IWhiteConfig whiteConfig = new WhiteConfig(false);

    /**
     * When set, codes 3 and 2 are added to specialItems, but specialItemCount grows by only one.
     */
    private boolean hasExtraItem = false;
    private boolean hasAbnormal = false;

    /**
     * Created lazily in detectAbnormal, which the constructor calls, and reused after that;
     * getAbnormalView reads its type, package names, icon and counts.
     */
    private AbnormalResult abnormalDetector = null;
    /**
     * Item codes for the special section: 1 is the abnormal card, the only code getItemView
     * renders; 3 and 2 are queued when hasExtraItem is set.
     */
    private List<Integer> specialItems = new ArrayList<Integer>();

    public ProcessListAdapter(Context context, List<ProcessModel> processes) {
        this.context = context;
        this.processes = processes;
        if (context != null && context instanceof ProcessManagerActivity) {
            this.activity = (ProcessManagerActivity) context;
        }
        // Must run before init, because rebuildGroups lays out the sections from the hasAbnormal
        // flag set here; passing false keeps the groups from being built twice.
        detectAbnormal(false);
        init();
    }

    private void init() {
        rebuildGroups();
    }

    /**
     * Re-scans for an abnormal process: a detector type of -1 means none, and any other type
     * enables the card section. A caller passing true gets the sections rebuilt but must still
     * call notifyDataSetChanged itself to redraw.
     */
    public void detectAbnormal(boolean needRebuildGroups) {
        if (abnormalDetector == null) {
            abnormalDetector = new AbnormalResult();
        }
        abnormalDetector.setLoadIcon(true);
        abnormalDetector.refresh();
        hasAbnormal = abnormalDetector.getType() != -1;
        if (needRebuildGroups) {
            rebuildGroups();
        }
    }

    /**
     * Example: with an abnormal result and no extra item, specialItems is [1], the card is section
     * 0, the processes are section 1 and there are 2 sections. Without an abnormal result the
     * process section becomes 0 and is the only section.
     */
    public void rebuildGroups() {
        specialItems.clear();

        if (hasAbnormal) {
            specialItems.add(1);
        }

        if (hasExtraItem) {
            specialItems.add(3);
            specialItems.add(2);
        }

        if (hasAbnormal) {
            specialGroupIndex = 0;
            normalGroupIndex = 1;
            groupCount = 2;
        } else {
            specialGroupIndex = -1;
            normalGroupIndex = 0;
            groupCount = 1;
        }
    }

    public boolean hasNoSpecialItems() {
        return specialItems == null || specialItems.size() <= 0;
    }

    public List<ProcessModel> getProcesses() {
        return processes;
    }

    public void clearProcesses() {
        if (processes != null) {
            processes.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * When a list is already held, its contents are replaced in place, so other holders of that
     * list see the change; passing the held list itself or null leaves it as it is. A new list is
     * created and filled only when none is held, and the view is refreshed in every case.
     */
    public void setProcesses(List<ProcessModel> processes) {
        if (this.processes == null) {
            this.processes = new ArrayList<ProcessModel>();
            this.processes.addAll((processes));
        } else {
            if (processes != null && processes != this.processes) {
                this.processes.clear();
                this.processes.addAll(processes);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Sorts the backing list itself with ProcessComparator, so child positions shift and flat
     * positions taken before the sort no longer point at the same rows.
     */
    public void sortProcesses() {
        if (processes != null) {
            Collections.sort(processes, new ProcessComparator());
            notifyDataSetChanged();
        }
    }

    /**
     * Yields null for header rows, card rows and out-of-range positions, because only the process
     * section holds ProcessModel items.
     */
    public ProcessModel getProcessModel(int position) {
        int group = groupForPosition(position);
        int child = childPosition(position);
        Object item = getItem(group, child);
        return item != null && item instanceof ProcessModel ? (ProcessModel) item : null;
    }

    /**
     * Walks the sections, adding each section's child count and then one more for the next header,
     * until the running total reaches flatPos. Example with one card and 3 processes: the rows are
     * 0 header, 1 card, 2 header and 3-5 processes. For position 2 the total is 1 after section 0,
     * grows to 2, then reaches 5 in section 1, so the result is 1. Positions past the end give -1.
     */
    private int groupForPosition(int flatPos) {
        int lastFlatPos = 0;
        final int count = getSectionCount();
        for (int i = 0; i < count; i++) {
            lastFlatPos += getCountForSection(i);
            if (lastFlatPos >= flatPos) {
                return i;
            }
            lastFlatPos++;
        }
        return -1;
    }

    /**
     * Subtracts the header rows and the earlier sections from flatPos. In the same example,
     * position 3 gives 3 - (1 + 1 + 1) = 0, while a header row such as 2 gives -1, which callers
     * treat as no child.
     */
    private int childPosition(int flatPos) {
        int lastGroupFlatPos = 0;
        int group = groupForPosition(flatPos);
        if (group != -1) {
            lastGroupFlatPos++;
            for (int i = 0; i < group; i++) {
                lastGroupFlatPos += getCountForSection(i) + 1;
            }
            int child = flatPos - lastGroupFlatPos;
            return child;
        }
        return -1;
    }

    /**
     * Only process rows are removed; header rows (child -1) and card rows are ignored. The
     * activity receives the new process count before the list is redrawn.
     */
    public void removeProcess(int position) {
        int group = groupForPosition(position);
        int child = childPosition(position);
        if (!isSpecialGroup(group) && processes != null && child >= 0 && processes.size() > child) {
            processes.remove(child);
            if (activity != null) {
                int count = (processes != null) ? processes.size() : 0;
                activity.setListPosition(count);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Flips the row's checked state, marks the flip as the user's choice and stores the advice
     * WhiteListHelper computes for the new state. Returns the state after the flip, or false when
     * the position is not a process row. With needRefresh false, the caller must redraw the list.
     */
    public boolean setProcessChecked(int position, boolean needRefresh) {
        int group = groupForPosition(position);
        int child = childPosition(position);
        boolean checked = false;
        if (!isSpecialGroup(group) && processes != null && child >= 0 && child < processes.size()) {
            ProcessModel model = (ProcessModel) processes.get(child);
            if (model != null) {
                checked = model.isChecked();
                int advise = WhiteListHelper.computeAdvice(model, !checked, whiteConfig);
                model.setChecked(!checked);
                model.setUserChecked(!checked);
                model.setAdvice(advise);
                if (needRefresh) {
                    notifyDataSetChanged();
                }
                checked = model.isChecked();
            }
        }

        return checked;
    }

    /**
     * Returns the checked processes in list order. When boostStats is given, each unchecked
     * process is instead tagged with setCleanSource(1, 1) and recorded there, so it is counted but
     * not returned.
     */
    public List<ProcessModel> collectSelected(BoostStats boostStats) {
        List<ProcessModel> checkTmp = new ArrayList<ProcessModel>();
        for (ProcessModel processModel : processes) {
            if (processModel != null) {
                if (processModel.isChecked()) {
                    checkTmp.add(processModel);
                } else if (boostStats != null) {
                    processModel.setCleanSource(1, 1);
                    boostStats.addProcess(processModel);
                }
            }
        }

        return checkTmp;
    }

    /**
     * When there is no card section the special index is -1, so a position past the end, which
     * maps to group -1, also counts as special here.
     */
    public boolean isSpecialPosition(int position) {
        int group = groupForPosition(position);
        return isSpecialGroup(group);
    }

    public void showSpecialGroup() {
        specialGroupHidden = false;
    }

    private boolean isSpecialGroup(int groupPosition) {
        return groupPosition == specialGroupIndex;
    }

    final int getNormalGroupIndex() {
        return normalGroupIndex;
    }

    /**
     * Inverse of groupForPosition and childPosition: one header comes before section 0, then each
     * earlier section adds its children plus the following header. Example: section 1, child 0
     * behind a one-card section gives 1 + (1 + 1) + 0 = 3.
     */
    final int flatPosition(int groupPosition, int childPosition) {
        int lastGroupFlatPos = 1;
        for (int i = 0; i < groupPosition; i++) {
            lastGroupFlatPos += getCountForSection(i) + 1;
        }
        return lastGroupFlatPos + childPosition;
    }

    /**
     * View types are the section indices themselves, so the type count equals the section count:
     * one type without a card section, two with one.
     */
    @Override
    public int getItemViewTypeCount() {
        return groupCount;
    }

    @Override
    public int getItemViewType(int section, int position) {
        return isSpecialGroup(section) ? specialGroupIndex : normalGroupIndex;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return groupCount;
    }

    @Override
    public int getSectionHeaderViewType(int position) {
        return isSpecialGroup(position) ? specialGroupIndex : normalGroupIndex;
    }

    @Override
    public int getSectionCount() {
        return groupCount;
    }

    /**
     * The special section reports specialItemCount, or 0 while hidden; every other index,
     * including out-of-range ones, reports the process count.
     */
    @Override
    public int getCountForSection(int groupPosition) {
        int size = 0;
        if (isSpecialGroup(groupPosition)) {
            if (!specialGroupHidden) {
                size = specialItemCount();
            }
        } else {
            if (processes != null) {
                size = processes.size();
            }
        }

        return size;
    }

    /**
     * Card rows yield an Integer code, bounded by both specialItemCount and the size of
     * specialItems; process rows yield the ProcessModel; anything out of range yields null.
     */
    @Override
    public Object getItem(int groupPosition, int childPosition) {
        Object child = null;
        if (isSpecialGroup(groupPosition)) {
            if (childPosition >= 0 && childPosition < specialItemCount()
                    && childPosition < specialItems.size()) {
                child = specialItems.get(childPosition);
            }
        } else {
            if (processes != null && childPosition >= 0 && childPosition < processes.size()) {
                child = processes.get(childPosition);
            }
        }
        return child;
    }

    public int specialItemCount() {
        int count = 0;
        if (hasExtraItem) {
            count++;
        }

        if (hasAbnormal) {
            count++;
        }
        return count;
    }

    /**
     * Since there are at most two sections, every existing section is pinned unless the special
     * section is hidden.
     */
    @Override
    public boolean isSectionPinned(int groupPosition) {
        return !specialGroupHidden
                && (groupPosition == 0 || groupPosition == 1 || groupPosition == 2);
    }

    /**
     * convertView is reused only when its tag is a header holder, because header and row views can
     * be recycled into each other. The card header text depends on whether the card section has
     * rows. The process header shows the process count, and its info area is hidden when the list
     * is empty. The section at index 0 gets the pinned-header background; any other gets a flat
     * gray.
     */
    @Override
    public View getSectionHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        ProcessHeaderHolder holder;
        if (convertView != null && isTagOfType(convertView, ProcessHeaderHolder.class)) {
            holder = (ProcessHeaderHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.boost_tag_activity_process_running_header, null);
            holder = new ProcessHeaderHolder();
            holder.titleIcon = (ImageView) convertView.findViewById(R.id.title_icon);
            holder.infoText = (TextView) convertView.findViewById(R.id.running_process_info);
            holder.countText = (TextView) convertView.findViewById(R.id.running_process_count);
            holder.infoContainer = convertView.findViewById(R.id.infomation_container);
            convertView.setTag(holder);
        }
        if (isSpecialGroup(groupPosition)) {
            holder.titleIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.boost_tag_pm_boost_header_icon));
            if (getCountForSection(groupPosition) >= 1) {
                holder.infoText.setText(context.getResources().getString(R.string.boost_tag_pm_boost_header));
            } else {
                holder.infoText.setText(context.getResources().getString(R.string.boost_tag_pm_cpu_header));
            }
            holder.countText.setVisibility(View.GONE);
            if (specialGroupIndex == 0) {
                convertView.setBackgroundResource(R.drawable.junk_pinned_header_bg);
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(
                        R.color.gray_list_bg));
            }
        } else if (processes == null || processes.size() <= 0) {
            holder.infoContainer.setVisibility(View.GONE);
        } else {
            holder.infoContainer.setVisibility(View.VISIBLE);
            holder.titleIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.boost_tag_task_icon));
            holder.infoText
                    .setText(context.getResources().getString(R.string.boost_tag_pm_in_safe));
            holder.countText.setVisibility(View.VISIBLE);
            int count = (processes != null) ? processes.size() : 0;
            holder.countText.setText(String.valueOf(count));
            if (getNormalGroupIndex() == 0) {
                holder.infoContainer.setBackgroundResource(R.drawable.junk_pinned_header_bg);
            } else {
                holder.infoContainer.setBackgroundColor(context.getResources().getColor(
                        R.color.gray_list_bg));
            }
        }

        return convertView;
    }

    /**
     * A card row is rendered only for code 1; for any other code the incoming convertView is
     * returned unchanged. Process rows go to getProcessView with the child index.
     */
    @Override
    public View getItemView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        View item = null;
        if (isSpecialGroup(groupPosition)) {
            Object obj = getItem(groupPosition, childPosition);
            if (obj != null && obj instanceof Integer) {
                item = null;
                switch ((Integer) obj) {
                    case 1:
                        item = getAbnormalView(childPosition, convertView, parent);
                        break;
                }
            }
            if (null != item) {
                convertView = item;
            }
        } else {
            convertView = getProcessView(childPosition, convertView, parent);
        }

        return convertView;
    }

    /**
     * 获得正常的内存清理item
     */
    public View getProcessView(int position, View convertView, ViewGroup parent) {

        ProcessItemHolder holder;
        if (convertView != null && isTagOfType(convertView, ProcessItemHolder.class)) {
            holder = (ProcessItemHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.boost_tag_adapter_process_list_item, null, false);
            holder = new ProcessItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.process_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.process_name);
            holder.ramSizeView = (TextView) convertView.findViewById(R.id.ram_size);
            holder.sizeView = (TextView) convertView.findViewById(R.id.process_size);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.image_memclean_check);
            holder.processLayout = convertView.findViewById(R.id.processLayout);
            holder.sizeLayout = convertView.findViewById(R.id.sizeLayout);


            convertView.setTag(holder);
        }
        // Always reads from the process section, so position is an index straight into processes.
        int groupPosition = 0;
        groupPosition = getNormalGroupIndex();
        Object obj = getItem(groupPosition, position);
        ProcessModel processModel = null;
        if (obj != null && obj instanceof ProcessModel) {
            processModel = (ProcessModel) obj;
        }
        if (null != processModel) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.item_unclick_color));
            if (!TextUtils.isEmpty(processModel.getPkgName())) {
                BitmapLoader.getInstance()
                        .load(holder.icon, processModel.getPkgName(), TaskType.INSTALLED_APK, null);
            }
            // API level 26 (Android 8.0) and later hide the memory-size block.
            if (Build.VERSION.SDK_INT >= 26) {

                holder.sizeLayout.setVisibility(View.GONE);
            } else {

                holder.sizeLayout.setVisibility(View.VISIBLE);
            }

            holder.processLayout.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);

            holder.nameView.setText(processModel.getTitle());
            holder.sizeView.setText(SizeFormatter.formatSize(processModel.getMemory(), 1) + "");
            holder.ramSizeView.setVisibility(View.VISIBLE);

            // The second line shows at most one note, in this order of priority: the memory-check
            // mark, the social-app tip, then the keep advice, which setKeepAdvice may hide.
            if (processModel.isMemoryCheck()) {
                holder.ramSizeView.setVisibility(View.VISIBLE);
                holder.ramSizeView.setText(R.string.boost_tag_pm_item_mc);
            } else if (processModel.getSocialFlag() != 0) {
                holder.ramSizeView.setVisibility(View.VISIBLE);
                holder.ramSizeView.setText(R.string.boost_tag_kill_social_proc_tips);
            } else {
                setKeepAdvice(holder.ramSizeView, processModel);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(processModel.isChecked());
            // A new listener is attached on every bind and carries the current child index, so a
            // recycled checkbox acts on the row it now shows.
            holder.checkBox.setOnClickListener(new ProcessCheckClickListener(this, position));

            // Unchecked rows use the title color for all three texts and checked rows the normal
            // color; every bind sets one or the other, so a recycled view keeps no stale color.
            if (!processModel.isChecked()) {
                holder.ramSizeView.setTextColor(context.getResources().getColor(
                        R.color.storage_size_info_title));
                holder.sizeView.setTextColor(context.getResources().getColor(
                        R.color.storage_size_info_title));
                holder.nameView.setTextColor(context.getResources().getColor(
                        R.color.storage_size_info_title));
            } else {
                holder.ramSizeView.setTextColor(context.getResources().getColor(
                        R.color.storage_size_info_normal));
                holder.sizeView.setTextColor(context.getResources().getColor(
                        R.color.storage_size_info_normal));
                holder.nameView.setTextColor(context.getResources().getColor(
                        R.color.storage_size_info_normal));
            }
        }

        return convertView;
    }

    /**
     * 获得正常的cpu item
     */
    private View getCpuView(int position, View convertView, ViewGroup parent) {

        // Shared layout for card rows; getAbnormalView fills in its content.
        CpuItemHolder holder;
        if (convertView != null && isTagOfType(convertView, CpuItemHolder.class)) {
            holder = (CpuItemHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.boost_tag_adapter_process_cpu_item, null, false);
            holder = new CpuItemHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.process_cpu_icon);
            holder.title = (TextView) convertView.findViewById(R.id.cpu_center_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.cpu_center_subtitle);
            holder.rightButton = (Button) convertView.findViewById(R.id.process_right_btn);
            holder.tempContainer = convertView.findViewById(R.id.process_temp_container);
            holder.warnIcon = (ImageView) convertView.findViewById(R.id.process_warn_icon);
            holder.rightArrow = (ImageView) convertView.findViewById(R.id.process_right_arrow);
            holder.tempIconLayout = (RelativeLayout) convertView.findViewById(R.id.tempIconLayout);
            holder.tempIconView = (TextView) convertView.findViewById(R.id.tempIconView);
            holder.tempUnitView = (TextView) convertView.findViewById(R.id.tempUnitView);
            holder.tempUnitView.setText("°");

            //cpu warning
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_layout);
            holder.moreInfoSeparator = (TextView) convertView.findViewById(R.id.more_info_seperate);
            holder.moreInfo = (TextView) convertView.findViewById(R.id.more_info);
            holder.appMore = (TextView) convertView.findViewById(R.id.appMore4);
            List<ImageView> appIcons = new ArrayList<ImageView>();
            appIcons.add((ImageView) convertView.findViewById(R.id.appIcon1));
            appIcons.add((ImageView) convertView.findViewById(R.id.appIcon2));
            appIcons.add((ImageView) convertView.findViewById(R.id.appIcon3));
            holder.appIcons = appIcons;

            convertView.setTag(holder);
        }

        // Reset on every bind so that a recycled view does not keep the detail block opened for
        // position 0.
        holder.moreInfoSeparator.setVisibility(View.GONE);
        holder.detailLayout.setVisibility(View.GONE);

        // Only the first card row shows the action button; later rows show an arrow instead.
        if (position == 0) {
            holder.rightButton.setVisibility(View.VISIBLE);
            holder.rightArrow.setVisibility(View.GONE);
        } else {
            holder.rightButton.setVisibility(View.GONE);
            holder.rightArrow.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 获得异常进程item
     */
    private View getAbnormalView(int position, View convertView, ViewGroup parent) {
        // Builds the card on the shared cpu layout and fills it from abnormalDetector. Type 2
        // shows the CPU text with the peak usage plus a percent sign; type 1 shows the frequency
        // text with the total count; any other type leaves the title unchanged. The action button
        // is wired even when no package is reported.
        Spanned title = null;
        Spanned subtitle = null;
        View view = getCpuView(position, convertView, parent);
        CpuItemHolder holder = (CpuItemHolder) view.getTag();
        holder.subtitle.setTextColor(context.getResources().getColor(R.color.storage_size_info_normal));

        holder.tempContainer.setVisibility(View.VISIBLE);
        holder.tempIconLayout.setVisibility(View.GONE);
        holder.rightButton.setText(context.getString(R.string.boost_tag_pm_abnormal_btn));
        holder.subtitle.setText(context.getString(R.string.boost_tag_pm_abnormal_subtitle));
        holder.warnIcon.setVisibility(View.VISIBLE);
        // Title, text and icon are filled only when the detector reports at least one package; the
        // first package name is the fallback icon source.
        int count = abnormalDetector.getPkgNames().size();
        if (count > 0) {
            String pkg = (String) abnormalDetector.getPkgNames().get(0);
            if (abnormalDetector.getType() == 2) {
                title = Html.fromHtml(context
                        .getString(R.string.boost_tag_pm_abnormal_cpu_main_title));
                subtitle = Html.fromHtml(String.format(
                        context.getString(R.string.boost_tag_pm_abnormal_cpu_main_content),
                        abnormalDetector.getMaxCpuCount() + "%"));
            } else if (abnormalDetector.getType() == 1) {
                title = Html.fromHtml(context
                        .getString(R.string.boost_tag_pm_abnormal_freq_main_title));
                subtitle = Html.fromHtml(String.format(
                        context.getString(R.string.boost_tag_pm_abnormal_freq_main_content),
                        abnormalDetector.getTotalCount()));
            }

            Bitmap bitmap = abnormalDetector.getIcon();
            // The detector's own bitmap is used only when several packages are involved and the
            // bitmap has not been recycled, because a recycled bitmap cannot be drawn; otherwise
            // the icon of the first package is loaded.
            if (count > 1 && bitmap != null && !bitmap.isRecycled()) {
                holder.icon.setImageBitmap(bitmap);
            } else if (!TextUtils.isEmpty(pkg)) {
                BitmapLoader.getInstance().load(holder.icon, pkg, TaskType.INSTALLED_APK);
            }

            if (title != null) {
                holder.title.setText(title);
            }
            // The first card moves its subtitle into the detail area: the inline subtitle is
            // hidden and the formatted text goes to moreInfo.
            if (position == 0) {
                holder.subtitle.setVisibility(View.GONE);
                showAbnormalDetail(holder);
                if (subtitle != null) {
                    holder.moreInfo.setText(subtitle);
                }
            }
        }

        holder.rightButton.setClickable(true);
        holder.rightButton.setOnClickListener(new AbnormalClickListener(this));

        return view;
    }

    /**
     * Returns false for a null view, class or tag, so the callers inflate a new layout instead of
     * casting a holder that belongs to another row type.
     */
    private boolean isTagOfType(View view, Class<?> clazz) {
        if (view == null || clazz == null) {
            return false;
        }

        Object obj = view.getTag();
        return obj != null && clazz.isInstance(obj);
    }

    /**
     * Opens the detail area with text only: the "more" label and all three app icons stay hidden.
     */
    private void showAbnormalDetail(CpuItemHolder holder) {
        holder.moreInfoSeparator.setVisibility(View.VISIBLE);
        holder.detailLayout.setVisibility(View.VISIBLE);
        holder.appMore.setVisibility(View.GONE);
        for (int i = 0; i < 3; i++) {
            holder.appIcons.get(2 - i).setVisibility(
                    View.GONE);
        }
    }

    /**
     * Keep advice of zero or below hides the note. Code 1 picks the login text, then the process
     * white-list text, then the library text, in that order; 2 selects contact, 3 clock and 4
     * weather. Any other positive code shows the generic keep-advice text.
     */
    private void setKeepAdvice(TextView view, ProcessModel processModel) {
        if (null == processModel || null == view) {
            return;
        }

        int resId = R.string.boost_tag_cache_keep_advice;

        if (null != view) {
            int keep_advice = processModel.getKeepAdvice();
            if (keep_advice < 0 || keep_advice == 0) {
                view.setVisibility(View.GONE);
            } else {
                if (1 == keep_advice) {
                    if (1 == processModel.getLoginStatus()) {
                        resId = R.string.boost_tag_cache_keep_advice_login;
                    } else if (processModel.isInProcessWhiteList()) {
                        resId = R.string.boost_tag_cache_keep_advice_process_white;
                    } else {
                        resId = R.string.boost_tag_cache_keep_advice_lib;
                    }
                } else if (2 == keep_advice) {
                    resId = R.string.boost_tag_cache_keep_advice_contact;
                } else if (4 == keep_advice) {
                    resId = R.string.boost_tag_cache_keep_advice_weather;
                } else if (3 == keep_advice) {
                    resId = R.string.boost_tag_cache_keep_advice_clock;
                }
                if (-1 != resId) {
                    view.setVisibility(View.VISIBLE);
                    view.setText(resId);
                } else {
                    view.setVisibility(View.GONE);
                }

            }
        }
    }
}
