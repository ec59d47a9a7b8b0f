/*
 * Shows a form that collects an email, a password and its repeat, and sends them to the presenter
 * as a digital identity save request. setupView reads the arguments stored by newInstance, fills
 * the texts and hints, may lock a prefilled GSM number, may show a region code, may prefill a
 * Google account email, and wires both buttons. The save button first validates the form, then
 * calls presenter4, which answers through onSaveSuccess or onError. Both a confirmed save and
 * remind-later end in finishWithLoginSuccess(item, itemTwo). setPresenter must have run before
 * save is tapped, and the presenter's constructor does this.
 */
package com.sysabex.dssgate.flow.digitalIdentity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.dssgate.AppResources;
import com.sysabex.dssgate.BaseLoginFragment;
import com.sysabex.dssgate.BasePresenter;
import com.sysabex.dssgate.LoginSession;
import com.sysabex.dssgate.client.dto.request.SaveDigitalIdRequestDto;
import com.sysabex.dssgate.client.dto.response.SaveDigitalIdResponseDto;
import com.sysabex.dssgate.util.AppUtils;
import com.sysabex.dssgate.util.ThemeStyler;
import com.sysabex.dssgate.view.DGButton;
import com.sysabex.dssgate.view.DGEditText;
import com.sysabex.dssgate.view.DGTextView;

public class DigitalIdentityFragment extends BaseLoginFragment implements DigitalIdentityContract.DigitalIdentityView {

   private DGButton saveButton;
   private DGButton remindLaterButton;
   private DGTextView titleView;
   private DGTextView descriptionView;
   private DGTextView regionView;

   private TextInputLayout emailWrapper;
   private DGEditText emailField;

   private TextInputLayout gsmWrapper;
   private DGEditText gsmField;

   private TextInputLayout passwordWrapper;
   private DGEditText passwordField;

   private TextInputLayout passwordRepeatWrapper;
   private DGEditText passwordRepeatField;


   /**
    * Set only through setPresenter; the save click uses it and onDestroy cancels through it.
    */
   private DigitalIdentityContract.DigitalIdentityPresenterContract presenter4;
   private String item;
   private String itemTwo;
   private String itemThree;
   /**
    * Set only when the app config shows the region, so it stays null otherwise.
    */
   private Integer regionIndex;

   /**
    * Kept in a field so the dialog's own button listener can dismiss it.
    */
   private Dialog dialog;
   /**
    * Compared with the submitted email to decide whether the request is flagged as a Google
    * account.
    */
   private String googleEmail;


   /*email dolumu ,şifre dolumu ,şifre karşılaştırma kontrolüü
   * */
   private boolean validateForm() {

      final String mail = emailField.getText().toString();
      final String password = passwordField.getText().toString();
      final String password2 = passwordRepeatField.getText().toString();

      String error = null;

      if (TextUtils.isEmpty(mail) || TextUtils.isEmpty(password) || TextUtils.isEmpty(password2)) {
         error = "fields.are.empty";
      }else if(!AppUtils.isValidEmail(mail)){
         error = "email.is.not.valid";
      }else if(!password.equals(password2)){
         error = "password.fields.are.not.same";
      }else{
         return true;
      }


      // Only reached on failure; success has already returned true from the final branch.
      showErrorMessage(localize(error));
      return false;
   }


   @Override
   protected int getLayoutRes() {
      return AppResources.layout.dg_fragment_digitalid;
   }


   @Override
   public void onDestroy() {
      // Cancels any pending save request before the fragment is destroyed, so a late response has
      // no call to finish. The null check covers a fragment that never got a presenter.
      BasePresenter presenter = presenter4;
      if (presenter != null)
         presenter.cancel();
      super.onDestroy();
   }

   //Dijital kimlik olusturma asamasi icin gerekli olan bilgileri toplar
   public static DigitalIdentityFragment newInstance(String item, String itemTwo, String itemThree, Integer regionCode) {
      // Uses the same keys that the activity reads and that setupView reads back.
      DigitalIdentityFragment fragment = new DigitalIdentityFragment();
      Bundle args = new Bundle();
      args.putString("bundle.key.item", item);
      args.putString("bundle.key.item.two", itemTwo);
      args.putString("bundle.key.item.three", itemThree);
      // Stored as a Serializable so a null Integer can be kept. It is cast back to Integer when
      // the region is shown.
      args.putSerializable("bundle.key.item.four", regionCode);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   protected String getScreenName() {
      return "Dijital kimlik ekranı";
   }




   @Override
   protected void setupView(View view) {

      saveButton = view.findViewById(AppResources.Ids.buttonSave);
      remindLaterButton = view.findViewById(AppResources.Ids.buttonRemindMeLater);
      titleView = view.findViewById(AppResources.Ids.textViewTitle);
      regionView = view.findViewById(AppResources.Ids.textViewGsmRegion);
      gsmWrapper = view.findViewById(AppResources.Ids.textInputLayoutGsm);
      emailWrapper = view.findViewById(AppResources.Ids.textInputLayoutEmailWrapper);
      passwordWrapper = view.findViewById(AppResources.Ids.textInputLayoutPasswordWrapper);
      passwordRepeatWrapper = view.findViewById(AppResources.Ids.textInputLayoutPasswordRepeatWrapper);


      emailField = view.findViewById(AppResources.Ids.editTextEmail);
      gsmField = view.findViewById(AppResources.Ids.editTextGsm);
      passwordField = view.findViewById(AppResources.Ids.editTextPassword);
      passwordRepeatField = view.findViewById(AppResources.Ids.editTextPasswordRepeat);
      descriptionView = view.findViewById(AppResources.Ids.textViewDescription);


      //itemThree , GSM de eğerdiri
      item = getArgumentOrDefault("bundle.key.item", "");
      // An absent argument becomes an empty string, so the checks below never see null.
      itemTwo = getArgumentOrDefault("bundle.key.item.two", "");
      itemThree = getArgumentOrDefault("bundle.key.item.three", "");


      // A known GSM number is shown and locked against editing. An empty one leaves the field
      // editable.
      if(!TextUtils.isEmpty(itemThree)){
         gsmField.setText(itemThree);
         gsmField.setEnabled(false);
      }

      // ekran leri donduruluyor
      titleView.setText(localize("digitalid.title"));
      descriptionView.setText(localize("digitalid.description"));
      saveButton.setText(localize("digitalid.button.positive"));
      remindLaterButton.setText(localize("digitalid.button.negative"));

      gsmWrapper.setHint(localize("digitalid.gsm.hint"));
      emailWrapper.setHint(localize("digitalid.email.hint"));
      passwordWrapper.setHint(localize("digitalid.password.hint"));
      passwordRepeatWrapper.setHint(localize("digitalid.password2.hint"));

      // bölge gösterilecekse bölge kodu yazılıyor, değilse gizleniyor
      if(LoginSession.getInstance().getAppConfig().isShowRegion()){
         // The region code text comes from looking up this index in the session, so the index
         // passed to newInstance must match an id the session knows.
         regionIndex = (Integer) getArgumentValue("bundle.key.item.four");
         regionView.setVisibility(View.VISIBLE);
         regionView.setClickable(false);
         regionView.setText(LoginSession.getInstance().getRegionCodeById(regionIndex).getRegionCode());
      }else {
         regionView.setVisibility(View.GONE);
      }

      //daha önce google e mail i var ise emaili dolduruyor
      googleEmail = AppUtils.getGoogleAccountEmail(getContext());
      // A detected Google email is only a default, and the user can still overwrite it.
      if (!TextUtils.isEmpty(googleEmail)) {
         emailField.setText(googleEmail);
      }

      //Dijital kımlık içim verilerin kaydedidli  butou
      saveButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {


            if(validateForm()) {

               // Built only after validateForm passes, so the email is non-empty and well-formed
               // and both password fields match.
               SaveDigitalIdRequestDto dto = new SaveDigitalIdRequestDto();

               final String mail = emailField.getText().toString();
               final String password = passwordField.getText().toString();

               dto.setEmail(mail);

               if (emailField.getText().toString().equals(googleEmail)) {
                  dto.setGoogleAccount(true);
               }

               dto.setPassword(password);
               presenter4.save(dto);

            }


         }
      });


      remindLaterButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Skips saving and ends the flow with the same two values used after a successful
            // save.
            finishWithLoginSuccess(item, itemTwo);


         }
      });

   }

   @Override
   public void onSaveSuccess(SaveDigitalIdResponseDto dto) {
      // Clears any error left on the password field before the server's result message is shown.
      passwordField.clearError();

      dialog = showInfoDialog(dto.getResultStatus().getResultMessage(), new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The flow finishes only when the user confirms the dialog, not as soon as the
            // response arrives.
            dialog.dismiss();
            finishWithLoginSuccess(item, itemTwo);


         }
      });

   }

   @Override
   public void setPresenter(DigitalIdentityContract.DigitalIdentityPresenterContract presenter) {
      // Called from the presenter's constructor, which links view and presenter both ways.
      presenter4 = presenter;
   }

   @Override
   protected void initCallback(ThemeStyler themeStyler) {
      // Every wrapper, text view and button found in setupView is styled here, so this runs after
      // setupView has assigned them.
      themeStyler.styleTitleText(titleView);
      themeStyler.styleDescriptionText(descriptionView);
      themeStyler.styleTextInputLayout(gsmWrapper);
      themeStyler.styleTextInputLayout(emailWrapper);
      themeStyler.styleTextInputLayout(passwordRepeatWrapper);
      themeStyler.styleTextInputLayout(passwordWrapper);

      themeStyler.stylePositiveButton(saveButton);
      themeStyler.styleNegativeButton(remindLaterButton);
   }

   @Override
   public void onError(String message) {
      // Used both for server errors and for the presenter's message when no service is available.
      passwordField.clearError();
      showErrorMessage(message);
   }
}
