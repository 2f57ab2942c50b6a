/*
 * Edits a plain-text note kept as a .txt file inside a notes folder named by the productUUID
 * string. The "notes_category" extra picks the layout on disk: "topic_notes" keeps <title>.txt
 * directly in that folder, while "section_notes" keeps <section>.txt inside a subfolder named
 * after the title. onCreate loads the existing text or a generated header into the editor, and a
 * TextWatcher records edits so the back button can offer to save, discard or keep editing. The
 * editor, a save prompt and a delete prompt share one screen and are switched by toggling their
 * visibility.
 */
package com.telbeza.testzapp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbeza.testzapp.R;
import com.telbeza.testzapp.repository.utils.FileUtils;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class NotesActivity extends BaseActivity {

		private static final String TAG = NotesActivity.class.getSimpleName();
		private String notesDirPath;
		private String notesFilePath;

		private String notesTitle;
		private String notesCategory;
		private String sectionTitle;
		private String notesText;
		private EditText mNotesText;
		private TextView mNotesTitle;
		private ImageView mDeleteImg;
		private ImageView mBackImg;
		private ImageView mSaveImg;
		private ImageView mDoneImg;
		private View mSaveNotesView;
		private View mDeleteNotesView;
		private Button mSaveBtn;
		private Button mDiscardBtn;
		private Button mOopsInSaveBtn;
		private Button mDeleteBtn;
		private Button mOopsInDeleteBtn;
		private TextView mDeleteNotesDescription;
		private boolean noteExists;
		/**
		 * Set by the watcher and never cleared, so after any edit the back button always opens the
		 * save prompt, even if the text has been typed back to its original form.
		 */
		private boolean notesChanged;
		private Context mContext;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_notes);
				mContext=getApplicationContext();
				notesTitle = getIntent().getStringExtra("notes_title");
				notesCategory = getIntent().getStringExtra("notes_category");
				// "%20" in the section title becomes a space, so both the file name and the delete
				// description use the readable form.
				sectionTitle = getIntent().getStringExtra("section_text");;
				if (sectionTitle != null)
						sectionTitle = sectionTitle.replace("%20", " ");

				// The views must exist before createOrLoadNotes fills the editor. The text watcher
				// added here is already attached when that fill happens.
				initMainViews();
				initSaveNotesViews();
				initDeleteNotesViews();
				createOrLoadNotes();
				setClickActionsForMainView();
				setClickActionsForSaveNotesView();
				setClickActionsForDeleteNotesView();
		}



		private void initDeleteNotesViews() {

				mDeleteNotesView = findViewById(R.id.deleteView);
				mDeleteNotesDescription = mDeleteNotesView.findViewById(R.id.txt_delete_description);
				String des = "";
				// A section note shows "title - section" in the description. Any other category
				// leaves the description empty.
				if (notesCategory.equals("topic_notes")) {
						des = String.format(getResources().getString(R.string.delete_notes_description), notesTitle);
				} else if (notesCategory.equals("section_notes")) {
						des = String.format(getResources().getString(R.string.delete_notes_description), notesTitle + " - " + sectionTitle);
				}
				mDeleteNotesDescription.setText(des);
				mDeleteBtn = mDeleteNotesView.findViewById(R.id.btn_delete);
				mOopsInDeleteBtn = mDeleteNotesView.findViewById(R.id.btn_oops_delete);

		}

		private void setClickActionsForDeleteNotesView() {
				mDeleteBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								deleteNotesFile();
								Intent intent = new Intent();
								intent.putExtra("notes_action", "action_deleted");
								// Result code 9 with "action_deleted" tells the caller the note
								// was removed.
								setResult(9, intent);
								finish();
						}
				});
				mOopsInDeleteBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								closeDeleteNotesView();
						}
				});
		}

		/**
		 * A missing file is skipped, so deleting a note that was never saved still finishes with
		 * the deleted result.
		 */
		private void deleteNotesFile() {
				File file = new File(notesFilePath);
				if (file.exists()) {
						file.delete();
				}
		}

		private void closeDeleteNotesView() {
				mNotesText.setVisibility(View.VISIBLE);
				mDeleteNotesView.setVisibility(View.GONE);
		}

		private void setClickActionsForSaveNotesView() {

				mSaveBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								saveNotesFile();
								finish();
						}
				});
				mDiscardBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								finish();
						}
				});
				mOopsInSaveBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								closeSaveNotesView();
						}
				});
		}

		private void closeSaveNotesView() {
				mNotesText.setVisibility(View.VISIBLE);
				mSaveNotesView.setVisibility(View.GONE);
		}

		/**
		 * Writes the editor's full text and replaces any earlier contents. Success or an
		 * IOException only changes which toast appears, so callers such as Done and the prompt's
		 * Save button still close the screen afterwards.
		 */
		private void saveNotesFile() {
				String notes = mNotesText.getText().toString();
				String toastMessage;
				File file = new File(notesFilePath);
				try {
						if (!file.exists()) {
								file.createNewFile();
						}
						FileWriter fileWriter = new FileWriter(notesFilePath);
						fileWriter.write(notes);
						fileWriter.flush();
						fileWriter.close();
						toastMessage = getResources().getString(R.string.save_success);
				} catch (IOException e) {
						toastMessage = getResources().getString(R.string.save_error);
				}
				showToast(toastMessage);
		}

		private void showToast(String message) {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}

		private void initSaveNotesViews() {
				mSaveNotesView = findViewById(R.id.saveView);
				mSaveBtn = mSaveNotesView.findViewById(R.id.btn_save);
				mDiscardBtn = mSaveNotesView.findViewById(R.id.btn_discard);
				mOopsInSaveBtn = mSaveNotesView.findViewById(R.id.btn_oops_save);
		}

		private void createOrLoadNotes() {
				// The productUUID string is the folder name handed to TitleSchemaHelper, which
				// both resolves the store path and creates it when it is missing.
				String notesFolder = getResources().getString(R.string.productUUID);
				//create or load notes
				notesDirPath = TitleSchemaHelper.getNotesStorePath(mContext, notesFolder);
				File file = new File(notesDirPath);
				if (!file.exists()) {
						TitleSchemaHelper.createNotesStorePath(mContext, notesFolder);
				}
				if (notesCategory.equals("topic_notes")) {
						// For example, title "Anemia" gives <dir>/Anemia.txt. As a section note
						// with section "Iron Deficiency", it gives <dir>/Anemia/Iron
						// Deficiency.txt, and the subfolder is created first when it is missing.
						notesFilePath = notesDirPath + File.separator + notesTitle + ".txt";
				} else if (notesCategory.equals("section_notes")) {
						File dir = new File(notesDirPath + File.separator + notesTitle);
						if (!dir.exists()) {
								dir.mkdir();
						}
						notesFilePath = dir.getPath() + File.separator + sectionTitle + ".txt";
				}
				file = new File(notesFilePath);
				try {
						if (file.exists()) {
								notesText = FileUtils.readFile(getApplicationContext(), notesFilePath);
								noteExists = true;
						} else {
								// A note with no file yet starts from a header, such as "Anemia",
								// a blank line, then "Note :". Nothing is written to disk until a
								// save.
								if (notesCategory.equals("topic_notes")) {
										notesText = notesTitle + "\n\nNote :";
										noteExists = false;
								} else if (notesCategory.equals("section_notes")) {
										notesText = notesTitle + " - " + sectionTitle + "\n\nNote :";
										noteExists = false;
								}
						}
				} catch (IOException e) {
						e.printStackTrace();
				}
				mNotesText.setText(notesText);
		}

		private void initMainViews() {
				mNotesTitle = findViewById(R.id.notes_title);
				mBackImg = findViewById(R.id.notes_back);
				mDeleteImg = findViewById(R.id.notes_delete);
				mSaveImg = findViewById(R.id.notes_save);
				mDoneImg = findViewById(R.id.notes_done);
				mNotesText = findViewById(R.id.notes_text);
				mNotesText.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {

						}

						@Override
						public void afterTextChanged(Editable s) {
								// notesText already equals the loaded text when createOrLoadNotes
								// calls setText, so that first fill does not count as a change;
								// only later edits that differ from it do.
								if (!notesText.equals(mNotesText.getText().toString()))
										notesChanged = true;
						}
				});
		}

		private void setClickActionsForMainView() {
				mBackImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								hideSoftKeyboard();
								backAction();
						}
				});

				mDeleteImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								hideSoftKeyboard();
								openDeleteNotesView();
						}
				});

				// The save icon writes the file and keeps the editor open, while Done writes the
				// file and then closes.
				mSaveImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								hideSoftKeyboard();
								saveNotesFile();
						}
				});
				mDoneImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								hideSoftKeyboard();
								saveNotesFile();
								finish();
						}
				});
		}

		private void openDeleteNotesView() {
				mNotesText.setVisibility(View.GONE);
				mSaveNotesView.setVisibility(View.GONE);
				mDeleteNotesView.setVisibility(View.VISIBLE);
		}

		/**
		 * When nothing was edited, back closes at once without a prompt.
		 */
		private void backAction() {
				if (notesChanged) {
						openSaveNotesView();
				} else {
						finish();
				}
		}

		private void openSaveNotesView() {
				mNotesText.setVisibility(View.GONE);
				mDeleteNotesView.setVisibility(View.GONE);
				mSaveNotesView.setVisibility(View.VISIBLE);
		}


		/**
		 * Hides the keyboard only when some view has focus, but always clears focus from the
		 * editor.
		 */
		private void hideSoftKeyboard() {
				// Check if no view has focus:
				View view = getCurrentFocus();
				if (view != null) {
						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(view.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				}
				mNotesText.clearFocus();
		}
}
