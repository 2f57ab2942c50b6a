/*
 * Presents a sign-in screen that checks the email and password fields, posts them through
 * WebServiceManager, and on success stores the account details in PrefUtils before returning a
 * result to the activity that started it. When the launching intent sets
 * "isVoucherRedeemAttempted", an extra group-name field is shown and its text is returned as
 * "voucherCode". Registration and password reset also start here. Results from RegistrationVoucher
 * come back through onActivityResult and are passed up to the caller with result code 7. One
 * ProgressDialog field is shared by both network calls: it is shown before each request and
 * dismissed in both the success and the error callback.
 */
package com.telbeza.testzapp.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.analytics.AnalyticsManager;
import com.telbeza.testzapp.api.WebServiceManager;
import com.telbeza.testzapp.models.LoginApiResponse;
import com.telbeza.testzapp.models.ResetPasswordApiResponse;
import com.telbeza.testzapp.skyscapeRewards.SkyscapeRewardsManager;
import com.telbeza.testzapp.util.ConnectionDetector;
import com.telbeza.testzapp.util.Constants;
import com.telbeza.testzapp.util.DialogUtils;
import com.telbeza.testzapp.util.PrefUtils;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LoginActivity extends BaseActivity {

		private static final String TAG = LoginActivity.class.getSimpleName();

		private EditText mEmail;
		private EditText mPassword;
		private EditText mGroupName;
		private EditText mInstitution;
		private Button mLoginBtn;
		private Button mRegisterBtn;
		private ImageButton mCloseBtn;
		private Button mResetPassword;
		private Button mContactSupport;
		private AnalyticsManager mAnalyticsManager;

		ProgressDialog mProgressDialog;
        private Context mContext;
        /**
         * Read once in onCreate from the launching intent. It decides whether the group-name field
         * appears and whether a voucher code is attached to the results this activity sends back.
         */
        private boolean mIsVoucherRedeemAttempted;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_login);
				mContext=getApplicationContext();
                // Must be read before initViews, which uses it to choose which fields are visible
                // and how the keyboard actions chain.
                mIsVoucherRedeemAttempted = getIntent().getBooleanExtra("isVoucherRedeemAttempted", false);
				initViews();
				setButtonActions();

				mAnalyticsManager = AnalyticsManager.getInstance();

				HashMap<String, String> parameters = new HashMap<>();
				mAnalyticsManager.logFirebaseEvent("Opened_Login_Screen", parameters);
		}

		private void initViews() {
				mEmail                           = findViewById(R.id.txt_login_email);
				mPassword                        = findViewById(R.id.txt_login_password);
                mGroupName                         = findViewById(R.id.txt_login_group_name);
                mInstitution                       = findViewById(R.id.txt_login_institution);
				mLoginBtn                        = findViewById(R.id.btn_login_loginpage);
				mCloseBtn                        = findViewById(R.id.btn_close);
				mRegisterBtn                     = findViewById(R.id.btn_register_loginpage);
				mResetPassword= findViewById(R.id.btn_reset_password);
				mContactSupport = findViewById(R.id.btn_contact_support);
                // When the voucher field is visible, the password keyboard action becomes Next so
                // focus moves on to the group name, which then carries Done. Otherwise the
                // password field is the last input and takes Done itself.
                if(mIsVoucherRedeemAttempted) {
                    mGroupName.setVisibility(View.VISIBLE);
                    mPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    mGroupName.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    mGroupName.setVisibility(View.GONE);
                    mPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
		}

		private void setButtonActions() {
				mLoginBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								try {
										// Both validators run before the combined test, so an
										// empty email and an empty password each get their own
										// error marker in a single tap.
										Boolean isEmailValid = validateEmailInput();
										Boolean isPasswordValid = validatePasswordInput();
										ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
										Boolean isInternetPresent = connectionDetector.isConnectedToInternet();
										if(isEmailValid &&
													isPasswordValid
														 &&isInternetPresent) {
												callLogInApi(mEmail.getText().toString(),mPassword.getText().toString());
										} else if (!isInternetPresent){
												String message = getResources().getString(R.string.message_check_internet);
												showDialogWithMessage(message);
										}
								} catch (Exception e) {
										e.printStackTrace();
								}
						}
				});


				mCloseBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								Intent i = new Intent(LoginActivity.this, HomeActivity.class);
								startActivity(i);
						}
				});


				mRegisterBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                                // The offer dialog appears only when a positive default voucher
                                // length is stored and this screen was opened for a voucher. For
                                // example, 30 days gives "Create an account to access FULL content
                                // for 30 days." Choosing "No" only closes the dialog and leaves
                                // the user on this screen.
                                if(PrefUtils.getPrefDefaultVoucherDays() > 0 && mIsVoucherRedeemAttempted) {
                                    String saveDialogTitle = "Create an account to access FULL content for "+PrefUtils.getPrefDefaultVoucherDays()+" days.";
                                    DialogUtils.getTwoButtonDialog(LoginActivity.this,
                                            getResources().getString(R.string.app_name),
                                            saveDialogTitle,
                                            "Create Account",
                                            (dialog, which) -> {
                                                Intent intent = new Intent(LoginActivity.this, RegistrationVoucher.class);
                                                intent.putExtra("isVoucherRedeemAttempted", true);
                                                // Request code 7 sends the registration result into
                                                // the second branch of onActivityResult, which
                                                // passes it up unchanged.
                                                startActivityForResult(intent, 7);
                                                dialog.dismiss();
                                            },
                                            "No",
                                            (dialog, which) -> dialog.dismiss()
                                    ).show();
                                    return;
                                } else {

                                    Intent i = new Intent(LoginActivity.this, RegistrationVoucher.class);
                                    i.putExtra("isVoucherRedeemAttempted", false);
                                    startActivityForResult(i, 7);
                                }

						}
				});


		mResetPassword.setOnClickListener(new View.OnClickListener() {
		@Override public void onClick(View v) {
		try {

				Boolean isEmailValid = validateEmailInput();
				ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
				Boolean isInternetPresent = connectionDetector.isConnectedToInternet();

				if (isEmailValid && isInternetPresent) {
						callResetPasswordApi(mEmail.getText().toString());
				} else if (!isInternetPresent) {
						String message = getResources().getString(R.string.message_check_internet);
						showDialogWithMessage(message);
				}
		} catch (Exception e) {
				e.printStackTrace();
		}
		}
		});

				mContactSupport.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								Intent myIntent = new Intent(LoginActivity.this, ContactSupportActivity.class);
								myIntent.putExtra("contact_support",getResources().getString(R.string.header_contact_support)); 
								startActivity(myIntent);
						}
				});

		}

		/**
		 * Returns false only for empty text; any non-empty value, including spaces, passes. The
		 * error text joins the hint string, a space, and the "is required" string.
		 */
		private Boolean validatePasswordInput() {
        Boolean result = true;
        String password = mPassword.getText().toString();
        if (password.length() == 0) {
            mPassword.setError(getResources().getString(R.string.password_hint) + " " + getResources().getString(R.string.is_required));
            result = false;
        }
				return result;
		}

		private Boolean validateEmailInput() {
        Boolean result = true;
        String email = mEmail.getText().toString();
        if (email.length() == 0) {
            mEmail.setError(getResources().getString(R.string.email_hint) + " " + getResources().getString(R.string.is_required));
            result = false;
        }
				return result;
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// A successful registration becomes an account "link" result for the caller.
				// "skip_register" closes without setting a result, and "login" keeps this screen
				// open so the user can sign in.
				if (requestCode == Constants.REGISTER_REQUEST_CODE) {
						if (data != null) {
								String registerAction = data.getStringExtra("key_register_action");
								switch (registerAction) {
										case "success_register":
												Intent intent = new Intent();
												intent.putExtra("account_link_action", "link");
                                                intent.putExtra("isVoucherRedeemAttempted", mIsVoucherRedeemAttempted);
                                                if(mIsVoucherRedeemAttempted) {
                                                    intent.putExtra("voucherCode", data.getStringExtra("voucherCode"));
                                                }
												setResult(7, intent);
												finish();
												break;
										case "skip_register":
												finish();
												break;
										case "login":
												break;
								}
						}
				}

				// Copies the registration screen's link action, voucher flag, voucher code (only
				// when that flag is true) and redeem-dialog flag into a new intent, returns it
				// with result code 7, and closes. When data is null, this screen stays open and
				// nothing is returned.
				if (requestCode == 7) {
					if (data != null) {
						Intent intent = new Intent();
						intent.putExtra("account_link_action", data.getStringExtra("account_link_action"));
						intent.putExtra("isVoucherRedeemAttempted", data.getBooleanExtra("isVoucherRedeemAttempted", false));
						if(data.getBooleanExtra("isVoucherRedeemAttempted", false)) {
							intent.putExtra("voucherCode", data.getStringExtra("voucherCode"));
						}
                        intent.putExtra("askForRedeemDialog", data.getBooleanExtra("askForRedeemDialog", false));
                        setResult(7, intent);
                        finish();
                    }
				}
		}

		/**
		 * Success requires a status of exactly "success"; any other or missing status shows the
		 * server's message instead. The second callback handles a failed request using the text it
		 * receives. Both paths dismiss the progress dialog first.
		 */
		private void callLogInApi(String email, String password) {
				showProgressDialog();
				WebServiceManager.getINSTANCE().postLoginDataToServer(email, password, new Function1<LoginApiResponse, Unit>() {
						@Override
						public Unit invoke(LoginApiResponse loginApiResponse) {
								dismissProgressDialog();
								String status = loginApiResponse.getStatus();
								if (status != null && status.equals("success")) {
										String customerId = loginApiResponse.getCustomerId();
										Log.i(TAG, "customerId ::" + customerId);
										if(loginApiResponse.getProfession() != null)
										{
											// Profession is stored only when the server sends one,
											// so a null never replaces a previously stored value.
											PrefUtils.setCustomerProfession(loginApiResponse.getProfession());
										}
										saveUserDetailsAndLaunchHome(customerId);
								} else {
										showDialogWithMessage(loginApiResponse.getMessage());
								}
								return null;
						}

				}, new Function1<String, Unit>() {
						@Override
						public Unit invoke(String text) {
								dismissProgressDialog();
								showDialogWithMessage(text);
								return null;
						}
				});
		}

		/**
		 * Shows whatever message the server returns. When that message is null, the progress
		 * dialog closes and nothing else is shown.
		 */
		private void callResetPasswordApi(String email) {
		showProgressDialog();
		WebServiceManager.getINSTANCE().postResetPasswordDataToServer(email, new Function1<ResetPasswordApiResponse, Unit>() {
		@Override
		public Unit invoke(ResetPasswordApiResponse resetPasswordApiResponse) {
		dismissProgressDialog();
		String message= resetPasswordApiResponse.getMessage();
		if (message!= null) {
		showDialogWithMessage(message);
		}
		return null;
		}

		}, new Function1<String, Unit>() {
		@Override
		public Unit invoke(String text) {
		dismissProgressDialog();
		showDialogWithMessage(text);
		return null;
		}
		});
		}
		/**
		 * The link flag and customer id are stored before SkyscapeRewardsManager merges the
		 * anonymous user's rewards. The email typed into the form is then saved as the user name.
		 * In the voucher flow, the group-name text goes back as "voucherCode" with result code 7.
		 */
		private void saveUserDetailsAndLaunchHome(String customerId) {
				PrefUtils.markSkyscapeAccountLinkStatus(true);
				PrefUtils.setSkyscapeCustomerId(customerId);
				SkyscapeRewardsManager.Companion.mergeAnonymousUserRewardsWithCustomer();
				PrefUtils.setSkyscapeUserName(mEmail.getText().toString());
				Intent intent = new Intent();
				intent.putExtra("account_link_action", "link");
                intent.putExtra("isVoucherRedeemAttempted", mIsVoucherRedeemAttempted);
                if(mIsVoucherRedeemAttempted)
				    intent.putExtra("voucherCode", mGroupName.getText().toString());
				setResult(7, intent);
				finish();
		}

		/**
		 * A dialog still showing from an earlier call is dismissed first, so the field always
		 * holds the only one.
		 */
		public void showProgressDialog() {
				dismissProgressDialog();
				mProgressDialog = ProgressDialog.show(LoginActivity.this, "", getResources().getString(R.string.message_wait), true);
		}

		/**
		 * Does nothing when no dialog exists or it is already hidden, so showProgressDialog and
		 * every callback can call it without checking first.
		 */
		public void dismissProgressDialog() {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
				}
		}

		/**
		 * Every alert on this screen uses the shortName string as its title.
		 */
		private void showDialogWithMessage(String message) {
				DialogUtils.showAlertDialog(LoginActivity.this, getResources().getString(R.string.shortName), message);
		}

		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
				super.onSaveInstanceState(savedInstanceState);
		}
}
