/*
 * Binds a list of Account objects into rows that show a masked phone number, a masked email and a
 * trash button, and sends row taps and trash taps to two separate OnItemClickListener callbacks.
 * RecyclerView calls onCreateViewHolder to inflate a row, whose holder finds and styles its views
 * once. It then calls onBindViewHolder, which hands the row to bindAccount to fill in the data.
 * The list is held by reference, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.sysabex.dssgate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.client.model.Account;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGTextView;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {

	private List<Account> accounts;
	private OnItemClickListener itemClickListener;
	private OnItemClickListener removeClickListener;

	public AccountAdapter(List<Account> accounts) {
		this.accounts = accounts;
	}

	@Override
	public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(
				AppResources.layout.dg_item_activesessions_account, parent, false);

		return new AccountViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindAccount((AccountViewHolder) holder, position);
	}
	
	public void setRemoveListener(OnItemClickListener listener) {
		removeClickListener = listener;
	}

	public void bindAccount(final AccountViewHolder holder, int position) {

		Account account = accounts.get(position);

		// INVISIBLE rather than GONE keeps the button's space, so rows with and without a trash
		// button keep the same text layout.
		if (account.isRemovable()) {
			holder.trashButton.setVisibility(View.VISIBLE);
		} else {
			holder.trashButton.setVisibility(View.INVISIBLE);
		}

		String dgID = account.getMaskedMsisdn();
		String email = account.getMaskedEmail();

		// A null or empty masked value removes its line entirely with GONE, so a row with only an
		// email shows no blank phone line above it.
		if (TextUtils.isEmpty(dgID)) {
			holder.msisdnText.setVisibility(View.GONE);
		} else {
			holder.msisdnText.setVisibility(View.VISIBLE);
			holder.msisdnText.setText(dgID);
		}
		if (TextUtils.isEmpty(email)) {
			holder.emailText.setVisibility(View.GONE);
		} else {
			holder.emailText.setVisibility(View.VISIBLE);
			holder.emailText.setText(email);
		}

		holder.clickLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// The position is read at click time rather than taken from the bind, because
					// rows can move after binding. NO_POSITION means the row is being removed or
					// is not yet laid out, and the tap is then dropped.
					int position = holder.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					itemClickListener.onItemClick(accounts.get(position), position);
				}
			}
		});
		
		// The listener fields are read only when a tap happens, so a listener set after rows are
		// bound still receives taps.
		holder.trashButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (removeClickListener != null) {
					int position = holder.getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					removeClickListener.onItemClick(accounts.get(position), position);
				}
			}
		});
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so RecyclerView never calls bindAccount and
		// accounts.get is not reached.
		return accounts != null ? accounts.size() : 0;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	static class AccountViewHolder extends BaseViewHolder {

		DGTextView msisdnText;
		DGTextView emailText;
		ImageButton trashButton;
		LinearLayout clickLayout;

		AccountViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		void findViews(View v) {
			msisdnText = (DGTextView) v.findViewById(AppResources.Ids.textViewGsmNo);
			emailText = (DGTextView) v.findViewById(AppResources.Ids.textViewEmail);
			trashButton = (ImageButton) v.findViewById(AppResources.Ids.imageViewTrash);
			clickLayout = (LinearLayout) v.findViewById(AppResources.Ids.linearLayoutClick);
		}

		@Override
		void applyStyle(ThemeStyler styler) {
			styler.styleTitleText(msisdnText);
			styler.styleDescriptionText(emailText);
		}
	}
}
