/*
 * Lists the findings of a security scan and carries out the user's actions on each one. setModels
 * copies the list and gives every malicious-APK model a ScanStatsReporter keyed by package name;
 * the action methods then set that reporter's status (1 on uninstall, 2 when the dialog is shown).
 * Fixes go through executeFix: a fixable model is removed, a ROM virus opens a ScanResultDialog,
 * and any other model runs on a ScanResultThread. ScanResultHandler turns messages 1 and 2 into
 * showFixingState and finishFix, which set and clear the fixing flag that blocks dialogs and
 * uninstalls while it is true. Removing the last model makes the activity show its result
 * fragment.
 */
package com.alterel.function.security;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornelia.cmclean.R;
import com.alterel.bitloader.BitmapLoader;
import com.alterel.function.security.report.ScanStatsReporter;
import com.alterel.function.security.virus.ApkSignatureChecker;
import com.alterel.function.security.dialog.ScanResultDialog;
import com.alterel.function.security.dialog.SecurityVirusDialog;
import com.alterel.function.security.model.ScanMalApkModel;
import com.alterel.function.security.model.ScanResultModel;
import com.alterel.function.security.utils.ScanConfig;
import com.alterel.function.security.utils.SecurityDialogHelper;
import com.alterel.function.security.widget.AutoSizeButton;
import com.alterel.function.security.widget.SubDescriptionTextView;
import com.alterel.function.security.widget.ViewAnimator;
import com.alterel.prefs.AlteRelPrefs;
import com.alterel.util.PackageUtils;
import com.google.analytics.tracking.android.CmLiteAnalyticHelper;
import com.ixvatra.security.core.MoSecurityApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityScanResultAdapter extends BaseAdapter {

	/**
	 * The adapter's own list. setModels copies references into it, so later changes to the
	 * caller's list do not affect the rows.
	 */
	private List<ScanResultModel> models = new ArrayList<ScanResultModel>();
	/**
	 * Main Activity
	 */
	SecurityMainActivity activity = null;
	/**
	 * application context
	 */
	Context context = null;
	/**
	 * whether a fix is in progress
	 */
	private boolean fixing = false;
	/**
	 * message handler
	 */
	Handler handler = null;
	private ListView listView;
	/**
	 * The model that showFixingState and finishFix act on, and that dispatchPendingModel retries
	 * on resume. Within this class, only finishFix sets it, and only to null, when the model is
	 * still not fixable after re-evaluation.
	 */
	ScanResultModel pendingModel;
	/**
	 * callback
	 */
	ScanResultListener callback = null;
	/**
	 * status map
	 */
	Map<String, ScanStatsReporter> statusMap = null;

	/**
	 * constructor
	 * 
	 * @param fragment
	 */
	public SecurityScanResultAdapter(SecurityScanResultFragment fragment) {
		// The fragment's activity is cast here, so the adapter can only be built once the fragment
		// is attached to a SecurityMainActivity; the fragment builds it in onActivityCreated.
		activity = (SecurityMainActivity) fragment.getActivity();
		// The list view is read once, here, so the fragment must have inflated it already.
		// findVisibleView uses it to map a model to its on-screen row.
		listView = fragment.getResultList();
		// The no-argument Handler binds to the looper of the constructing thread, so the adapter
		// must be created on the UI thread for showFixingState and finishFix to touch views
		// safely.
		handler = new ScanResultHandler(this);
		callback = new ScanResultAdapterListener(this);
		// The application context is used for inflation and resources; dialogs and toasts use the
		// activity instead.
		context = MoSecurityApplication.getInstance().getApplicationContext();
		statusMap = new HashMap<String, ScanStatsReporter>();
	}

	/**
	 * set models
	 * 
	 * @param models
	 */
	public void setModels(List<ScanResultModel> models) {
		// Clear-then-add makes setModels a full replacement of the rows. statusMap entries from
		// earlier calls are kept, and a package listed twice ends up with the reporter created
		// last.
		this.models.clear();
		this.models.addAll(models);
		if (this.models != null && this.models.size() > 0) {
			for (ScanResultModel model : this.models) {
				if (model != null && model instanceof ScanMalApkModel) {
					String pkg = ((ScanMalApkModel) model).getPackageName();
					ScanStatsReporter scanReport = new ScanStatsReporter();
					scanReport.setPackageName(pkg);
					// Every reporter starts at status 0 and not reported. showVirusDialog later
					// moves it to 2, and uninstallMalware to 1.
					scanReport.setStatus((byte) 0);
					scanReport.setReported(false);
					this.statusMap.put(pkg, scanReport);
				}
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.models.size();
	}

	public ScanResultModel getModel(int position) {
		return this.models.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ScanResultViewHolder holder = null;
		// A new row is inflated once and its child views are cached in a ScanResultViewHolder tag;
		// a recycled row reuses that tag instead of looking the views up again.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.security_result_problem_item, null);
			holder = new ScanResultViewHolder();
			holder.rootView = view
					.findViewById(R.id.scan_result_item_icon_container);
			holder.iconImage = (ImageView) view
					.findViewById(R.id.scan_result_item_icon);
			holder.dividerView = view.findViewById(R.id.scan_result_item_layout);
			holder.actionButton = (AutoSizeButton) view
					.findViewById(R.id.scan_result_op_btn);
			holder.cardView = view.findViewById(R.id.scan_result_op_btn_layout);
			holder.infoView = view.findViewById(R.id.scan_result_op_progress);
			holder.badgeView = view.findViewById(R.id.expand_layout);
			holder.nameText = (TextView) view.findViewById(R.id.tv_expand_desc);
			holder.pathText = (TextView) view
					.findViewById(R.id.scan_result_item_desc);
			holder.statusIcon = (ImageView) view
					.findViewById(R.id.scan_result_item_alert_icon);
			holder.subDescriptionText = (SubDescriptionTextView) view
					.findViewById(R.id.scan_result_item_sub_desc);
			view.setTag(holder);
		} else {
			holder = (ScanResultViewHolder) view.getTag();
		}
		if (holder != null) {
			// The reset runs before the bind because a recycled row keeps the colours, background
			// and visibility of the model it showed last.
			this.resetHolder(holder);
			this.bindHolder(holder, getModel(position));
		}
		return view;
	}

	/**
	 * reset holder
	 * 
	 * @param holder
	 */
	private void resetHolder(ScanResultViewHolder holder) {
		holder.badgeView.setVisibility(View.GONE);
		holder.pathText.setTextColor(context.getResources().getColor(
				R.color.security_scan_result_desc_color));
		holder.subDescriptionText.setRedBackground(false);
		holder.subDescriptionText.setTextColor(context.getResources().getColor(
				R.color.security_scan_result_subdesc_color));
		holder.statusIcon
				.setImageResource(R.drawable.security_malware_alerticon);
	}

	/**
	 * bind holder
	 * 
	 * @param holder
	 * @param model
	 */
	private void bindHolder(ScanResultViewHolder holder, ScanResultModel model) {
		if (holder != null && model != null) {
			// Only kind 1 is bound and cast to ScanMalApkModel; a row of any other kind gets only
			// the reset.
			switch (model.getKind()) {
			case 1:
				this.bindMalApkHolder(holder, (ScanMalApkModel) model);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * bind mal APK holder
	 * 
	 * @param holder
	 * @param model
	 */
	private void bindMalApkHolder(ScanResultViewHolder holder,
			ScanMalApkModel model) {
		if (holder != null && model != null) {
			holder.rootView.setVisibility(View.VISIBLE);
			// Without a package name there is nothing to load, so the loader's default bitmap is
			// shown instead.
			if (model.getPackageName() != null) {
				BitmapLoader.getInstance().loadImage(holder.iconImage, model.getPackageName(),
						BitmapLoader.TaskType.INSTALLED_APK, null);
			} else {
				holder.iconImage.setImageBitmap(BitmapLoader.getInstance().getDefaultBitmap());
			}
			// New listeners are created on every bind, so each one captures the model, and the
			// holder, that the row shows now rather than the one it showed before being recycled.
			holder.dividerView.setOnClickListener(new ScanResultClickListener(
					this, model));
			holder.actionButton
					.setOnClickListener(new ScanResultItemClickListener(this,
							holder, model));
			holder.cardView.setOnClickListener(new ScanResultActionClickListener(
					this, holder, model));
			// A model that is neither ignored nor fixable shows the action card; if either flag is
			// set, the info view is shown instead.
			if (!model.isIgnored() && !model.isFixable()) {
				holder.cardView.setVisibility(View.VISIBLE);
				holder.infoView.setVisibility(View.GONE);
			} else {
				holder.cardView.setVisibility(View.GONE);
				holder.infoView.setVisibility(View.VISIBLE);
			}
			if (model.getKind() == 1) {
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.nameText.setText(model.getSignatureName());
			}
			holder.pathText.setTypeface(Typeface.DEFAULT);
			holder.pathText.setText(model.getTitle());
			holder.pathText.setTextColor(context.getResources().getColor(
					R.color.security_item_virus_red));
			holder.actionButton.setText(model.getOperationText());
			holder.actionButton.setMinTextSize(8);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.subDescriptionText.setText(model.getDescription());

			// This choice overrides the red title colour set above. A signature that
			// ApkSignatureChecker knows gets black text, a yellow sub-description and a hidden
			// alert icon; any other signature gets a red background, red text and a visible icon.
			if (ApkSignatureChecker.isKnownSignature(model.getApkResult()
					.getInfo().getSignature())) {
				holder.pathText.setTextColor(Color.BLACK);
				holder.subDescriptionText.setRedBackground(false);
				holder.subDescriptionText.setYellowBackground(true);
				holder.subDescriptionText.setTextColor(Color.BLACK);
				holder.statusIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.subDescriptionText.setRedBackground(true);
				holder.subDescriptionText.setYellowBackground(false);
				holder.subDescriptionText.setTextColor(Color.RED);
				holder.statusIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * check operation allowed
	 * 
	 * @return
	 */
	public boolean isActive() {
		// Always returns true, so this check never blocks the action methods that call it.
		return true;
	}

	/**
	 * dispatch pending model
	 */
	private void dispatchPendingModel() {
		// Runs on every resume. If ScanConfig.pendingFix is set for a pending kind-1 model whose
		// package has no active device admin, the fix is run again; in every other case, message 2
		// leads to finishFix.
		if (pendingModel != null && activity != null) {
			boolean done = false;
			if (pendingModel.getKind() == 1) {
				ScanMalApkModel mal = (ScanMalApkModel) pendingModel;
				if (ScanConfig.pendingFix) {
					// The flag is cleared before the admin check, so it causes at most one retry
					// even when the package still has an active admin.
					ScanConfig.pendingFix = false;
					// if no admin
					if (!PackageUtils.hasActiveAdmins(activity,
							mal.getPackageName())) {
						// run fix
						executeFix(pendingModel);
						done = true;
					}
				}
			}
			if (!done) {
				// Posted through the handler instead of calling finishFix directly, so finishFix
				// runs later on the handler's thread.
				this.handler.obtainMessage(2).sendToTarget();
			}
		}
	}

	/**
	 * resume
	 */
	public void onResume() {
		// All four ScanConfig flags are reset on each resume, before the pending model is
		// dispatched.
		ScanConfig.flagB = false;
		ScanConfig.flagC = false;
		ScanConfig.flagE = false;
		ScanConfig.flagD = false;
		this.dispatchPendingModel();
	}

	/**
	 * pause
	 */
	public void onPause() {
		if (ScanConfig.flagB) {
		}
		if (ScanConfig.flagC || ScanConfig.flagD) {
		} else if (ScanConfig.flagE) {
		}
	}

	/**
	 * ignore this model
	 * 
	 * @param model
	 */
	final void ignoreModel(final ScanResultModel model) {
		if (this.activity != null && model != null) {
			// The result goes to the helper before the row animates out. The category is set to 2
			// first, which keeps removeModel from clearing the model's state, also when the row is
			// not visible and removeModel runs at once.
			activity.getHelper().putResult(model);
			model.setCategory(2);
			this.showFixAnimation(model);
			// The toast is filled from the model's title, not from its package name, and is
			// skipped when the title is empty.
			String pkg = model.getTitle();
			if (activity != null && !TextUtils.isEmpty(pkg)) {
				String message = activity.getString(
						R.string.security_ignore_item_tips, pkg);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * show virus dialog
	 * 
	 * @param model
	 */
	final void showVirusDialog(ScanMalApkModel model) {
		if (this.isActive() && !this.fixing && model != null && context != null) {
			// Sub-kind 1 selects the Virus style and 2 the Adware style; any other value returns
			// before the action state or reporter changes.
			int virus = model.getSubKind();
			boolean isRisky = virus == 1;
			boolean isAd = virus == 2;
			SecurityVirusDialog.Style style = null;
			if (isRisky) {
				style = SecurityVirusDialog.Style.Virus;
			} else if (isAd) {
				style = SecurityVirusDialog.Style.Adware;
			} else {
				return;
			}
			// Action state 2 on the model and status 2 on its reporter both record that the dialog
			// was shown.
			model.setActionState(2);
			ScanStatsReporter reporter = this.statusMap.get(model
					.getPackageName());
			if (reporter != null) {
				reporter.setStatus((byte) 2);
			}
			// The dialog is built on the activity, because a dialog needs an activity window
			// rather than the application context.
			SecurityVirusDialog dialog = new SecurityVirusDialog(activity);
			dialog.showVirusDialog(model, new ScanMalApkActionListener(this),
					style);
		}
	}

	/**
	 * uninstall malware
	 */
	final void uninstallMalware(final ScanResultViewHolder holder,
			final ScanMalApkModel model) {
		// The analytics event is sent before any check, so it is logged even when the uninstall is
		// then blocked by fixing.
		CmLiteAnalyticHelper.a().a(activity, "SecurityMain", "click", "uninstallMalware");
		if (this.isActive() && model != null && !this.fixing) {
			if (model.isRomScan()) {
				SecurityDialogHelper.setDialogShown(true);
			}
			if (!model.isRomScan() && model.getSubKind() != 1
					&& model.getSubKind() == 2) {
			}
			// if try to uninstall
			ScanStatsReporter reporter = this.statusMap.get(model
					.getPackageName());
			if (reporter != null) {
				reporter.setStatus((byte) 1);
			}
			AlteRelPrefs.getInstance(context)
					.setSecurityIsUninstallClicked(true);
			// Action state 1 is stored before executeFix, so the model carries it while executeFix
			// re-evaluates it.
			model.setActionState(1);
			this.executeFix(model);
		}
	}

	/**
	 * execute fix
	 */
	final void executeFix(ScanResultModel model) {
		if (model != null && context != null) {
			// isFixable is read only after evaluateAction has run on the model with the
			// application context.
			model.evaluateAction(context);
			if (model.isFixable()) {
				// A fixable model loses its ignored flag and is removed at once, without the
				// slide-out animation.
				model.setIgnored(false);
				this.removeModel(model);
			} else {
				if (model.isRomVirus(false)) {
					ScanResultDialog dialog = new ScanResultDialog(activity);
					dialog.showResult(model, new ScanResultDialogListener(this, model));
				} else {
					this.runFixAsync(model);
				}
			}
		}
	}

	/**
	 * run fix
	 */
	final void runFixAsync(ScanResultModel model) {
		// Each call starts a new named thread, which runs the fix off the calling thread.
		ScanResultThread thread = new ScanResultThread(this,
				"SecurityResultAdapter_executeFixModel", model);
		thread.start();
	}

	/**
	 * animate the model's row out, or remove the model directly when its row is not visible
	 */
	private void showFixAnimation(ScanResultModel model) {
		if (model != null && this.activity != null) {
			// A visible row slides out, and ScanResultViewClickListener receives the model; a
			// model with no on-screen row is removed at once because there is no view to animate.
			View view = this.findVisibleView(model);
			if (view != null) {
				ViewAnimator helper = new ViewAnimator(view,
						new ScanResultViewClickListener(this, model));
				helper.slideOut(view);
			} else {
				this.removeModel(model);
			}
		}
	}
	
	/**
	 * find visible view
	 * 
	 * @param model
	 * @return
	 */
	private View findVisibleView(ScanResultModel model) {
		if (this.models != null && this.models.size() > 0) {
			int index = -1;
			for (int i = 0; i < this.models.size(); i++) {
				// Models are matched by identity, so an equal but separate object is not found.
				if (model == this.models.get(i)) {
					index = i;
					break;
				}
			}
			if (index != -1 && this.listView != null) {
				int first = this.listView.getFirstVisiblePosition();
				int last = this.listView.getLastVisiblePosition();
				// The list index is converted to a child index relative to the first visible row.
				// For example, with first visible 3, last 8 and index 5, child 2 is returned.
				if (first <= index && index <= last) {
					return this.listView.getChildAt(index - first);
				}
			}
		}
		return null;
	}

	/**
	 * remove model
	 * 
	 * @param model
	 */
	final void removeModel(ScanResultModel model) {
		if (model != null && this.activity != null && models != null) {
			// Category 2, which ignoreModel sets, keeps the model's state; any other category has
			// clearState called first.
			if (model.getCategory() != 2) {
				model.clearState();
			}
			boolean find = false;
			// The identity scan means the removal happens only when this exact object is in the
			// list; notifyDataSetChanged runs whether or not it was found.
			for (ScanResultModel item : models) {
				if (item == null) {
					continue;
				}
				if (model == item) {
					find = true;
					break;
				}
			}
			if (find) {
				this.models.remove(model);
			}
			this.notifyDataSetChanged();
			if (models.size() == 0) {
				// When the list becomes empty, the activity shows its result fragment, unless it
				// is already finishing.
				if (this.activity != null && !this.activity.isFinishing()) {
					this.activity.showResultFragment(true);
				}
			}
		}
	}

	/**
	 * show the fixing state of the pending model
	 */
	final void showFixingState() {
		ScanResultModel model = this.pendingModel;
		// If the pending model's row is off-screen, only the flag changes; a later bind chooses
		// the card or the info view from the model's own flags.
		View view = this.findVisibleView(model);
		if (view != null) {
			Object object = view.getTag();
			if (object instanceof ScanResultViewHolder) {
				ScanResultViewHolder holder = (ScanResultViewHolder) object;
				if (holder != null) {
					holder.infoView.setVisibility(View.VISIBLE);
					holder.cardView.setVisibility(View.GONE);
				}
			}
		}
		// While this is true, showVirusDialog and uninstallMalware do nothing; finishFix clears
		// it.
		this.fixing = true;
	}

	/**
	 * finish the pending fix
	 */
	final void finishFix() {
		if (this.pendingModel != null && this.activity != null) {
			ScanResultModel model = this.pendingModel;
			// The model is re-evaluated against the activity, and its ignored flag is cleared
			// before isFixable is read.
			model.evaluateAction(activity);
			// if not ignore
			model.setIgnored(false);
			// A fixed model animates out. Otherwise, a ROM-scan malicious APK may show a dialog,
			// the pending model is dropped and the rows are redrawn.
			if (model.isFixable()) {
				this.showFixAnimation(model);
			} else {
				if (model.getKind() == 1) {
					ScanMalApkModel mal = (ScanMalApkModel) model;
					if (mal.isRomScan()) {
						mal.showDialogIfNeeded(activity,
								new MalApkDialogListener(this, mal));
					}
				}
				this.pendingModel = null;
				this.notifyDataSetChanged();
			}
		}
		// fixing is cleared even when there is no pending model or activity, so message 2 always
		// unblocks the action methods.
		this.fixing = false;
	}

	public void releaseStatus() {
		// Called from the fragment's onDestroy. Each reporter with a non-empty key is released,
		// then the map is cleared, so a second call does nothing until setModels fills the map
		// again.
		if (null != statusMap && !statusMap.isEmpty()) {
			for (String key : statusMap.keySet()) {
				if (!TextUtils.isEmpty(key)) {
					ScanStatsReporter reporter = statusMap.get(key);
					if (null != reporter) {
						reporter.release();
					}
				}
			}
			statusMap.clear();
		}
	}
}
