/*
 * Shows the punishments of one type read from PunishManager, with a footer row for adding one; a
 * tap or long press on a row opens a three-button dialog to edit, delete or add. Loading goes
 * through AsynTaskUtil: getViews runs in the task's run step and init in its over step, so init
 * relies on listview and listPunish already being set. Each change is written to PunishManager
 * first, and the in-memory list and adapter change only when that call returns true. The dialog
 * field holds whichever edit or add dialog is open, and its buttons dismiss and clear it.
 */
package com.lordenor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.adapter.AdapterPunish;
import com.lordenor.imagine.android.pojo.PunishPojo;
import com.lordenor.imagine.android.sqlite.PunishManager;
import com.lordenor.imagine.android.util.AsynTaskUtil;
import com.lordenor.imagine.android.util.AsynTaskUtil.IAsynTask;
import com.lordenor.imagine.android.util.DialogUtil;
import com.lordenor.imagine.android.util.DialogUtil.OnIndexButtonListener;
import com.lordenor.imagine.android.util.Logg;
import com.lordenor.imagine.android.view.ToastInfo;

import java.util.ArrayList;

public class PunishFragment extends BaseFragment implements OnClickListener {

	private View mRootView = null;
	private AdapterPunish adapter;
	private ArrayList<PunishPojo> listPunish;
	private ListView listview;
	/**
	 * Read once by getViews for the initial load, and again by addPunish and refreshPunish.
	 */
	private int punishType = 0;
	private RelativeLayout layoutTips;
	private LinearLayout layoutAddPunish;
	/**
	 * Set while refreshPunish is reloading, so a nested call returns without reloading.
	 */
	private boolean isRequesting = false;
	/**
	 * The currently open edit or add dialog; its buttons dismiss it and set this back to null.
	 */
	private Dialog dialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_punish, null);
		return mRootView;
	}
	
	/**
	 * Call before onActivityCreated starts the load, because getViews reads punishType there;
	 * later changes only affect adding and refreshing.
	 */
	public void setPunishType(int punishType){
		this.punishType = punishType;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading is split: run finds the list view and queries the database, over builds the
		// footer, adapter and listeners from those results.
		new AsynTaskUtil().startTaskOnThread(new IAsynTask() {
			@Override
			public Object run() {
				getViews();
				return null;
			}

			@Override
			public void over(Object object) {
				init();
			}
		});


	}
	
	private void getViews(){
		listview = (ListView) mRootView.findViewById(R.id.list_punish);
		listPunish = PunishManager.getPunishByPunishType(punishType);
		// A null query result becomes an empty list, so the adapter and the add path always have a
		// list to work on.
		if (listPunish == null) {
			listPunish = new ArrayList<PunishPojo>();
		}
		Logg.e("aaalistPunish="+listPunish.size());
	}
	
	private void init() {
		View viewFooter = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_punish_footer, null);
		// No header views are added, so the positions passed to the row listeners index listPunish
		// directly.
		listview.addFooterView(viewFooter);
		layoutAddPunish = (LinearLayout) viewFooter
				.findViewById(R.id.layout_add_punish);
		layoutAddPunish.setOnClickListener(this);

		adapter = new AdapterPunish(getActivity(), listPunish);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Logg.e("position=" + position);
				showEditDialog(position);
			}
		});

		// Returning true consumes the long press, so the ordinary click listener does not also
		// open a second dialog.
		listview.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				showEditDialog(position);

				return true;
			}
		});
	}

	private void showEditDialog(final int position) {
		DialogUtil.showDialogEditBtn3(getActivity(), "编辑惩罚", "修改", "删除",
				"添加", new OnIndexButtonListener() {
					@Override
					public void onClickIndex(int buttonIndex) {
						// Indexes 1, 2 and 3 follow the order of the three button labels passed
						// above: edit, delete, add.
						switch (buttonIndex) {
						case 1:
							// Any exception while building the edit dialog, such as a position
							// outside the list, ends in the failure toast.
							try {
								editPunish(position);
							} catch (Exception e) {
								ToastInfo.toastInfo("修改失败！", 0, getActivity());

							}
							break;
						case 2:
							deletePunish(position);
							break;
						case 3:
							addPunish();
							break;
						default:
							break;
						}
					}
				});
	}

	private void deletePunish(int position) {
		try {
			// The row is deleted by its database id; the list entry at position is removed only if
			// the database reports success, and any exception gives the failure toast.
			int id = listPunish.get(position).id;
			boolean result = PunishManager.deletePunishById(id);
			if (result) {
				listPunish.remove(position);
				adapter.notifyDataSetChanged();
				ToastInfo.toastInfo("删除成功！", 0, getActivity());
			} else {
				ToastInfo.toastInfo("删除失败！", 0, getActivity());
			}
		} catch (Exception e) {
			ToastInfo.toastInfo("删除失败！", 0, getActivity());

		}
	}

	private void editPunish(final int position) {
		// punish is the same object stored in listPunish, so changing its punishWord changes the
		// row directly.
		final PunishPojo punish = listPunish.get(position);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View editView = inflater.inflate(R.layout.dialog_edit_punish, null);
		Button btnYes = (Button) editView.findViewById(R.id.btn_yes);
		Button btnNo = (Button) editView.findViewById(R.id.btn_no);
		final EditText edtName = (EditText) editView
				.findViewById(R.id.edt_punish);
		edtName.setText(punish.punishWord);
		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String punishWord = edtName.getText().toString();
				// Empty input keeps the dialog open and only shows a toast; text is not trimmed,
				// so spaces alone are accepted.
				if (punishWord.length() == 0) {
					ToastInfo.toastInfo("惩罚不能为空，请重新输入", 0, getActivity());
				} else {
					// The old word is kept so a failed update can restore the in-memory object.
					String oldWord = punish.punishWord;
					punish.punishWord = punishWord;
					boolean result = PunishManager.updatePunish(punish);
					if (result) {
						listPunish.get(position).punishWord = punishWord;
						adapter.notifyDataSetChanged();
						ToastInfo.toastInfo("修改成功！", 0, getActivity());
					} else {
						punish.punishWord = oldWord;
						ToastInfo.toastInfo("修改失败！", 0, getActivity());
					}
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
				}
			}
		});
		btnNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});

		// The window content is replaced with editView after show(), so the dialog_create_name
		// view given to the builder is not what stays on screen.
		dialog = new AlertDialog.Builder(getActivity()).setView(
				inflater.inflate(R.layout.dialog_create_name, null)).create();
		dialog.show();

		dialog.getWindow().setContentView(editView);
	}

	private void addPunish() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View addView = inflater.inflate(R.layout.dialog_edit_punish, null);
		Button btnYes = (Button) addView.findViewById(R.id.btn_yes);
		Button btnNo = (Button) addView.findViewById(R.id.btn_no);
		TextView txtTitle = (TextView) addView.findViewById(R.id.txt_title);
		txtTitle.setText("添加惩罚");
		final EditText edtName = (EditText) addView
				.findViewById(R.id.edt_punish);
		edtName.setHint("请输入惩罚内容");
		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String punishWord = edtName.getText().toString();
				if (punishWord.length() == 0) {
					ToastInfo.toastInfo("惩罚内容不能为空，请重新输入", 0, getActivity());
				} else {
					PunishPojo punish = new PunishPojo();
					punish.punishType = punishType;
					// Entries added here always get wordType 0 and the fragment's current
					// punishType.
					punish.wordType = 0;
					punish.punishWord = punishWord;
					boolean result = PunishManager.addPunish(punish);
					if (result) {
						listPunish.add(punish);
						adapter.notifyDataSetChanged();
						// After appending, refreshPunish replaces the list contents with a fresh
						// read for punishType; if that read returns null, the appended object
						// stays.
						refreshPunish();
						ToastInfo.toastInfo("添加成功！", 0, getActivity());
					} else {
						ToastInfo.toastInfo("添加失败！", 0, getActivity());
					}
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
				}
			}
		});
		btnNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
		});
		dialog = new AlertDialog.Builder(getActivity()).setView(
				inflater.inflate(R.layout.dialog_create_name, null)).create();
		dialog.show();
		dialog.getWindow().setContentView(addView);
	}

	private void refreshPunish() {
		if (!isRequesting) {
			isRequesting = true;
			ArrayList<PunishPojo> list = PunishManager
					.getPunishByPunishType(punishType);
			// A null result keeps the current contents rather than clearing the list.
			if (list != null) {
				listPunish.clear();
				listPunish.addAll(list);
				adapter.notifyDataSetChanged();
			}
			isRequesting = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the footer's add layout registers this fragment as its click listener.
		case R.id.layout_add_punish:
			addPunish();
			break;

		default:
			break;
		}

	}

}
