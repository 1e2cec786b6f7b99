/*
 * Shows a drag-to-order sequencing question with the prompt's image. createContentView inflates
 * the image layout, which supplies the injected imageView, and stores the inflater.
 * onUpdateQuestion uses that inflater to add the HorizontalSequencingComponent drag layout and
 * fill in the options. onUpdatePrompt runs the base prompt update, loads the prompt's image file
 * into imageView, then hides the question text and sets the background.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.screens.components.HorizontalSequencingComponent;
import com.ef.core.engage.ui.viewmodels.OptionViewModel;
import com.ef.core.engage.ui.viewmodels.PromptViewModel;
import com.ef.core.engage.ui.viewmodels.UserInputViewModel;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageTarget;

public class HorizontalSequencingImageFragment extends BaseQuestionsFragment {

	@InjectView(R.id.multichoice_image_imageview) ImageView imageView;

	private HorizontalSequencingComponent manager;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = new HorizontalSequencingComponent(getActivity());
		manager.registerQuestionFinishListener(this);
		viewModelAdapter.setQuestionInterface(manager);
		viewModelAdapter.init();
	}

	@Override
	protected void createContentView(LayoutInflater inflater, ViewGroup container) {
		// This override does not call super, so only the image layout is inflated into container
		// here.
		inflater.inflate(R.layout.multiquestion_image_layout, container, true);
		this.inflater = inflater;
	}

	@Override
	protected void onUpdateQuestion(UserInputViewModel question) {
		manager.addDragLayout(inflater, questionContainer);
		List<OptionViewModel> options = question.getMultipleSelectViewModel().getOptions();
		manager.updateQuestion(options);
	}

	@Override
	protected void onUpdatePrompt(PromptViewModel prompt) {
		// super runs first, so the text hiding and background change below are applied after it
		// and override whatever it does to those views.
		super.onUpdatePrompt(prompt);
		((ImageTarget) ImageLoader.load(imageView).target()).setImagePath(prompt.getImageFile().getAbsolutePath());
		questionText.setVisibility(View.GONE);
		questionContainer.setBackgroundColor(getResources().getColor(R.color.vertical_sequencing_background_color));
	}

	@Override
	protected void showCorrect() {
		showMessage(messageCorrectAll, colourCorrect);
	}
}
