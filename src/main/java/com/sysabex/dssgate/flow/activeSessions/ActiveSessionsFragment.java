/*
 * Shows the accounts passed in its arguments and lets the user resume, remove or add one. Tapping
 * an account asks the presenter either for its login type or for an automatic login, depending on
 * isLoginRequired. The replies come back through the View2 callbacks, which pass the result's flow
 * type to DGDispatcherActivity.handleFlow and start the returned intent with request code 666.
 * Removal first asks for confirmation in a dialog. The confirm click stores selectedAccount, and
 * onAccountRemoved later reads it to filter the list in place. Both presenters are attached from
 * outside, and onDestroy cancels their pending requests.
 */
package com.sysabex.dssgate.flow.activeSessions;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.R;
import com.sysabex.dssgate.adapter.AccountAdapter;
import com.sysabex.dssgate.adapter.OnItemClickListener;
import com.sysabex.dssgate.client.dto.request.AutoLoginForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.GetLoginTypeForAccountRequestDto;
import com.sysabex.dssgate.client.dto.request.RemoveAccountRequestDto;
import com.sysabex.dssgate.client.dto.response.AutoLoginForAccountResponseDto;
import com.sysabex.dssgate.client.dto.response.GetLoginTypeResponseDto;
import com.sysabex.dssgate.client.dto.response.RemoveAccountResponseDto;
import com.sysabex.dssgate.client.model.Account;
import com.sysabex.dssgate.client.model.FlowType;
import com.sysabex.dssgate.dispatcher.DGDispatcherActivity;
import com.sysabex.dssgate.flow.mcLogin.McLoginContract;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;

import java.util.ArrayList;
import java.util.List;

public class ActiveSessionsFragment extends BaseLoginFragment implements ActiveSessionsContract.View2 {

    private AccountAdapter accountAdapter;
    /**
     * This is the very list given to accountAdapter, so onAccountRemoved changes it in place and
     * then notifies the adapter instead of creating a new adapter.
     */
    private List<Account> accounts;
    private ActiveSessionsContract.Presenter presenter2;
    /**
     * Cancelled along with presenter2 in onDestroy, but only when it has been set.
     */
    private McLoginContract.McLoginPresenter mcLoginPresenter;
    /**
     * Set only when the user confirms a removal, and read by onAccountRemoved to decide which
     * accounts to drop.
     */
    private Account selectedAccount;
    /**
     * Kept so the confirm click can dismiss the removal dialog it belongs to.
     */
    private Dialog dialog;

    private TextView titleView;
    private TextView noAccountView;
    private TextView descriptionView;
    private RecyclerView accountRecyclerView;
    private DGButton newUserButton;

    /**
     * The list is copied into an ArrayList because putSerializable needs a Serializable value, and
     * the List interface does not guarantee one.
     */
    public static ActiveSessionsFragment newInstance(List<Account> accountList){
        Bundle b = new Bundle();
        b.putSerializable("bundle.key.item", new ArrayList<>(accountList));

        ActiveSessionsFragment f = new ActiveSessionsFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * showError, showMessage and showWarning all end in showErrorMessage, so the presenter's
     * choice among them makes no visible difference on this screen.
     */
    @Override
    public void showError(String message) {
        showErrorMessage(message);
    }

    @Override
    public void showMessage(String message) {
        showErrorMessage(message);
    }

    @Override
    public void showWarning(String message) {
        showErrorMessage(message);
    }

    @Override
    public void setPresenter(ActiveSessionsContract.Presenter presenter) {
        this.presenter2 = presenter;
    }

    @Override
    public void onDestroy() {
        // Pending calls are cancelled before super.onDestroy so their callbacks do not arrive for
        // a fragment being torn down.
        if(presenter2!=null)
            presenter2.cancelRequests();

        if(mcLoginPresenter!=null)
            mcLoginPresenter.cancelRequests();
        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dg_fragment_activesessions;
    }

    @Override
    protected String getScreenName() {
        return "Aktif oturumlar ekranı";
    }

    @Override
    protected void setupView(View rootView) {

        titleView           = rootView.findViewById(R.id.textViewTitle);
        noAccountView       = rootView.findViewById(R.id.textViewNoAccount);
        descriptionView     = rootView.findViewById(R.id.textViewDescription);
        accountRecyclerView = rootView.findViewById(R.id.recyclerView);
        newUserButton       = rootView.findViewById(R.id.buttonNewUser);

        // This depends on the arguments that newInstance sets; a fragment created without them has
        // null arguments, and this line then throws.
        accounts = (List<Account>) getArguments().getSerializable("bundle.key.item");
        accountAdapter = new AccountAdapter(accounts);
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        accountRecyclerView.setHasFixedSize(true);
        accountRecyclerView.setNestedScrollingEnabled(false);
        accountRecyclerView.setAdapter(accountAdapter);

        titleView.setText(localize("accountmngpage.title"));
        descriptionView.setText(localize("accountmngpage.desc"));
        newUserButton.setText(localize("accountmngpage.remove.link.text"));

        // An empty list hides the RecyclerView and shows the localized no-account text instead.
        if (accounts.isEmpty()){
            noAccountView.setText(localize("accountmngpage.noaccount"));
            noAccountView.setVisibility(View.VISIBLE);
            accountRecyclerView.setVisibility(View.GONE);
        }else{
            noAccountView.setVisibility(View.GONE);
            accountRecyclerView.setVisibility(View.VISIBLE);
        }


        accountAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int clickedImageId) {
                Account account = (Account) item;

                // Accounts that require login ask for their login type, the others log in automatically
                if (account.isLoginRequired()) {
                    GetLoginTypeForAccountRequestDto getLoginTypeForAccountRequestDto = new GetLoginTypeForAccountRequestDto();
                    getLoginTypeForAccountRequestDto.setId(account.getId());
                    presenter2.requestLoginType(getLoginTypeForAccountRequestDto);
                } else {
                    AutoLoginForAccountRequestDto autoLoginForAccountRequestDto = new AutoLoginForAccountRequestDto();
                    autoLoginForAccountRequestDto.setId(account.getId());
                    presenter2.autoLoginForAccount(autoLoginForAccountRequestDto);
                }
            }
        });

        // Tapping remove only opens the confirmation dialog, and the request is sent from the
        // accept button, while the decline button gets a null listener.
        accountAdapter.setRemoveListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final Object item, int id) {
                final String title = localize("accountmngpage.popup.remove.title");
                final String description = localize("accountmngpage.popup.remove.description");
                final String sendText = localize("accountmngpage.popup.remove.button.accept");
                final String cancelText = localize("accountmngpage.popup.remove.button.decline");

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RemoveAccountRequestDto removeAccountRequestDto = new RemoveAccountRequestDto();
                        // selectedAccount is assigned at confirm time, so it names the last
                        // confirmed account when the response arrives.
                        selectedAccount = (Account) item;
                        removeAccountRequestDto.setId(selectedAccount.getId());
                        presenter2.removeAccount(removeAccountRequestDto);
                        if (dialog!=null) {
                            dialog.dismiss();
                        }
                    }
                };

                // The returned dialog is stored before any click can happen, which lets the accept
                // listener above dismiss it.
                dialog = showTwoButtonDialog(title, description, sendText, onClickListener, cancelText, null);

            }
        });

        newUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the dispatcher's login-page flow with request code 666, the same code
                // used for the account flows below.
                Intent intent = DGDispatcherActivity.createFlowIntent(getActivity(), FlowType.SHOW_LOGIN_PAGE);
                startActivityForResult(intent, 666);
            }
        });

    }

    @Override
    public void onAutoLoginResponse(AutoLoginForAccountResponseDto autoLoginForAccountResponseDto) {
        FlowType flowType = autoLoginForAccountResponseDto.getResultStatus().getFlowType();
        Intent intent = DGDispatcherActivity.handleFlow(getActivity(), flowType, AppUtils.toBundle(autoLoginForAccountResponseDto));
        // handleFlow can return null for a flow type, and in that case nothing is started.
        if(intent != null) {
            startActivityForResult(intent, 666);
        }
    }

    @Override
    public void onLoginTypeResponse(GetLoginTypeResponseDto getLoginTypeResponseDto) {
        FlowType flowType = getLoginTypeResponseDto.getResultStatus().getFlowType();
        Intent intent = DGDispatcherActivity.handleFlow(getActivity(), flowType, AppUtils.toBundle(getLoginTypeResponseDto));
        if(intent != null) {
            startActivityForResult(intent, 666);
        }
    }

    @Override
    public void onAccountRemoved(RemoveAccountResponseDto removeAccountResponseDto) {
        // Keeps every account whose id differs from selectedAccount; for example, ids [3, 5, 7]
        // with 5 selected leave [3, 7]. The result is copied back into the same list object that
        // the adapter holds.
        List<Account> accountsClear = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getId() != selectedAccount.getId()) {
                accountsClear.add(accounts.get(i));
            }
        }
        accounts.clear();
        accounts.addAll(accountsClear);
        accountAdapter.notifyDataSetChanged();

        // Only the switch to the empty state happens here, because removing an account can never
        // make an empty list non-empty.
        if (accounts.isEmpty()){
            noAccountView.setText(localize("accountmngpage.noaccount"));
            noAccountView.setVisibility(View.VISIBLE);
            accountRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initCallback(ThemeStyler themeStyler) {
        // Styles the views that setupView looked up, so it relies on setupView having already run.
        themeStyler.styleTitleText(titleView);
        themeStyler.styleDescriptionText(descriptionView);
        themeStyler.styleDescriptionText(noAccountView);
        themeStyler.stylePositiveButton(newUserButton);
    }

}
