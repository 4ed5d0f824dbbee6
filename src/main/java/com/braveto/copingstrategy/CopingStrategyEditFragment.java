/*
 * Edits the name, text and picture of a single coping strategy, either new or already stored, and
 * saves it to the database. onCreateView takes the strategy from the arguments and wires the save,
 * camera and gallery buttons to their listener classes. It also builds the pickers around that
 * strategy, plus an ActivityStarter that routes their launches back through this fragment. Request
 * code 2 (camera) and code 3 (gallery) tie together the listeners, the permission result and the
 * activity result. Saving inserts or updates the row and then has the parent tabs fragment swap
 * back to the list.
 */
package com.braveto.copingstrategy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.dao.CopingStrategyDao;
import com.braveto.db.model.CopingStrategy;
import com.braveto.picture.ActivityLauncher;
import com.braveto.picture.CameraPicker;
import com.braveto.picture.GalleryPicker;

public class CopingStrategyEditFragment extends BaseFragment {

    private EditText nameEdit;
    private EditText textEdit;
    Button takePictureButton;
    Button addPictureButton;
    private TextView pictureInfo;

    /**
     * The strategy being edited or created; the click listeners read its photo path and both
     * pickers receive it when they are built.
     */
    CopingStrategy strategy;
    CameraPicker cameraHandler;
    GalleryPicker galleryHandler;
    ActivityLauncher pictureLauncher;
    /**
     * Argument key under which the list fragment's edit action stores the serialized strategy;
     * onCreateView reads it back.
     */
    public static String ARG_STRATEGY = "CopingStrategyForEdit";

    public static CopingStrategyEditFragment newInstance() {
        Bundle args = new Bundle();
        CopingStrategyEditFragment fragment = new CopingStrategyEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Codes 2 and 3 match those the take-picture and add-picture listeners pass to
        // hasPicturePermission, and any other code is ignored. The buttons are updated for every
        // result, but the info label only on RESULT_OK.
        switch (requestCode) {
            case 2: // camera capture
                cameraHandler.handleCameraResult(requestCode, resultCode, data);
                updatePictureButtons(takePictureButton, addPictureButton, resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    setPictureInfo(pictureInfo, "#f49bad", getString(R.string.fd_picture_taken));
                }
                break;
            case 3: // gallery pick
                galleryHandler.handleGalleryResult(requestCode, resultCode, data);
                updatePictureButtons(takePictureButton, addPictureButton, resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    setPictureInfo(pictureInfo, "#f49bad", getString(R.string.fd_picture_added));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coping_strategy_new, container, false);
        nameEdit = (EditText) view.findViewById(R.id.cs_new_name_edittext);
        textEdit = (EditText) view.findViewById(R.id.cs_new_text_edittext);
        Button saveButton = (Button) view.findViewById(R.id.cs_new_save_button);
        saveButton.setOnClickListener(new SaveStrategyClickListener(this));

        takePictureButton = (Button) view.findViewById(R.id.fd_take_picture_button);
        takePictureButton.setOnClickListener(new TakePictureClickListener(this));
        addPictureButton = (Button) view.findViewById(R.id.fd_add_picture_button);
        addPictureButton.setOnClickListener(new AddPictureClickListener(this));

        // The add action and the empty-list cases deliver a null bundle, which the pager callback
        // sets as the arguments, so null arguments mean a new strategy. The edit action's bundle
        // carries the existing strategy under ARG_STRATEGY.
        if (getArguments() != null) {
            // editing existing strategy
            strategy = (CopingStrategy) getArguments().getSerializable(ARG_STRATEGY);
            nameEdit.setText(strategy.getName());
            textEdit.setText(strategy.getText());
        } else {
            // new strategy
            strategy = new CopingStrategy();
        }
        pictureInfo = (TextView) view.findViewById(R.id.fd_picture_info);
        updatePictureInfo();

        // Both pickers are given the strategy chosen above, so they must be built after it is
        // assigned.
        cameraHandler = new CameraPicker(getActivity(), strategy);
        galleryHandler = new GalleryPicker(getActivity(), strategy);
        pictureLauncher = new ActivityStarter(this);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; an empty array, as Android gives for a cancelled
        // request, counts as denied.
        boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        // On a grant, the pick that the listener could not start is started here, chosen by code;
        // only denials are passed to the base class.
        if (permissionGranted) {
            switch (requestCode) {
                case 2: // camera capture
                    cameraHandler.captureFromCamera(pictureLauncher);
                    break;
                case 3: // gallery pick
                    galleryHandler.pickFromGallery(pictureLauncher);
                    break;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Copies both fields into the strategy and writes it. It then has the parent tabs fragment
     * replace this editor with a new list, whose onCreate reloads from the database; the cast
     * requires that parent to be a CopingStrategiesTabsFragment.
     */
    final void saveStrategy() {
        // called from SaveStrategyClickListener
        String name = nameEdit.getText().toString();
        String text = textEdit.getText().toString();
        CopingStrategyDao dao = new CopingStrategyDao();

        strategy.setName(name);
        strategy.setText(text);

        // A null id means the strategy has not been stored yet, so it is inserted; otherwise its
        // existing row is updated.
        if (strategy.getId() == null) {
            BravetoApplication.getInstance().trackEvent("Coping Strategy", "New coping strategy");
            dao.insert(strategy);
        } else {
            BravetoApplication.getInstance().trackEvent("Coping Strategy", "Coping strategy updated");
            dao.update(strategy);
        }
        ((CopingStrategiesTabsFragment) getParentFragment()).reloadCustomPage();
    }

    /**
     * Shows the picture label only for a non-empty photo path; otherwise its visibility stays as
     * the layout sets it.
     */
    private void updatePictureInfo() {
        if (!TextUtils.isEmpty(strategy.getPhotoPath())) {
            pictureInfo.setVisibility(View.VISIBLE);
            pictureInfo.setBackgroundColor(Color.parseColor("#f49bad"));
        }
    }
}
