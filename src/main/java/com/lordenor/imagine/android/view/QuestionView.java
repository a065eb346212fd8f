/*
 * Shows one question drawn at random from one of three pools, chosen by a type number, and reports
 * how the player answered. The constructor inflates the layout before calling setQuestionType,
 * which writes into the title button and the text view. Each draw fills its pool from a
 * string-array resource when the pool is empty, then stores the chosen entry's question and answer
 * and removes the entry. The answer button toasts the stored answer, and the two result buttons
 * pass 0 or 1 to the listener.
 */
package com.lordenor.imagine.android.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordenor.imagine.android.R;
import com.lordenor.imagine.android.pojo.IBtnIndexClickLisetener;
import com.lordenor.imagine.android.pojo.QuestionPojo;

import java.util.ArrayList;
import java.util.Random;

/**
 * 问问题的view
 * 
 */
public class QuestionView extends LinearLayout implements View.OnClickListener {

	/**
	 * Gets 0 from the well button and 1 from the failed button; while null, those clicks do
	 * nothing.
	 */
	private IBtnIndexClickLisetener lisetener = null;

	private Button btnTitle;
	private TextView txtQuestionContent;
	private Button btnWell;
	private Button btnFailed;
	private Button btnAnswer;

	/**
	 * Hold the last drawn question and answer; they stay empty until a known type is set.
	 */
	private String question = "";
	private String answer = "";

	private Activity context;

	public QuestionView(Activity context, int questionType) {
		super(context, null);
		this.context = context;
		init();
		setQuestionType(questionType);
	}

	/**
	 * 设置监听器
	 * 
	 * @param lisetener
	 *            监听器
	 */
	public void setIndexClickLisetener(IBtnIndexClickLisetener lisetener) {
		this.lisetener = lisetener;
	}

	/**
	 * Pool for type 2; it belongs to this view instance, so removals here do not touch any other
	 * QuestionView.
	 */
	private ArrayList<QuestionPojo> listNormal;

	private void initNormalList() {
		// Refills only when the pool is null or used up, so each entry is drawn once before any
		// repeats; an empty resource array leaves it empty and nextInt(0) then throws
		// IllegalArgumentException.
		if (listNormal == null || listNormal.size() == 0) {
			String[] actions = getResources().getStringArray(
					R.array.question_normal);
			listNormal = null;
			listNormal = new ArrayList<QuestionPojo>();
			QuestionPojo q;
			for (String s : actions) {
				q = new QuestionPojo(s);
				listNormal.add(q);
			}
		}
	}

	private ArrayList<QuestionPojo> listCrazy;

	private void initCrazyList() {
		if (listCrazy == null || listCrazy.size() == 0) {
			String[] actions = getResources().getStringArray(
					R.array.question_crazy);
			listCrazy = null;
			listCrazy = new ArrayList<QuestionPojo>();
			QuestionPojo q;
			for (String s : actions) {
				q = new QuestionPojo(s);
				listCrazy.add(q);
			}
		}
	}

	private ArrayList<QuestionPojo> listChallenge;

	private void initChallengeList() {
		if (listChallenge == null || listChallenge.size() == 0) {
			String[] actions = getResources().getStringArray(
					R.array.question_challenge);
			listChallenge = null;
			listChallenge = new ArrayList<QuestionPojo>();
			QuestionPojo q;
			for (String s : actions) {
				q = new QuestionPojo(s);
				listChallenge.add(q);
			}
		}
	}

	/**
	 * 设置问问题的类型
	 * 
	 * @param questionType
	 *            类型
	 */
	public void setQuestionType(int questionType) {
		Random random = new Random();
		// Type 1 uses the crazy pool, 2 the normal pool and 3 the challenge pool; any other value
		// keeps the previous title, question and answer.
		switch (questionType) {

		// 疯狂问
		case 1: {
			btnTitle.setBackgroundResource(R.drawable.word_crazy);
			initCrazyList();
			int sizeCrazy = listCrazy.size();
			// nextInt(size) gives 0 to size-1: with 5 entries left, index1 is 0..4; the removal
			// below leaves 4, and the call after the fifth draw refills the list.
			int index1 = random.nextInt(sizeCrazy);
			question = listCrazy.get(index1).getQuestion();
			answer = listCrazy.get(index1).getAnswer();
			txtQuestionContent.setText(question);
			listCrazy.remove(index1);
			break;
		}

		// 普通问
		case 2: {
			btnTitle.setBackgroundResource(R.drawable.word_normal);
			initNormalList();
			int sizeNormal = listNormal.size();
			int index2 = random.nextInt(sizeNormal);
			question = listNormal.get(index2).getQuestion();
			answer = listNormal.get(index2).getAnswer();
			txtQuestionContent.setText(question);
			listNormal.remove(index2);
			break;
		}

		// 挑战问
		case 3: {
			btnTitle.setBackgroundResource(R.drawable.word_challenge);
			initChallengeList();
			int sizeChallenge = listChallenge.size();
			int index3 = random.nextInt(sizeChallenge);
			question = listChallenge.get(index3).getQuestion();
			answer = listChallenge.get(index3).getAnswer();
			txtQuestionContent.setText(question);
			listChallenge.remove(index3);
			break;
		}
		default:
			break;
		}
	}

	private void init() {
		// With attachToRoot true, the layout's views become children of this LinearLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.view_question, this, true);
		btnWell = (Button) findViewById(R.id.btn_well);
		btnWell.setOnClickListener(this);
		btnFailed = (Button) findViewById(R.id.btn_failed);
		btnFailed.setOnClickListener(this);
		btnAnswer = (Button) findViewById(R.id.btn_answer);
		btnAnswer.setOnClickListener(this);

		btnTitle = (Button) findViewById(R.id.btn_title);

		txtQuestionContent = (TextView) findViewById(R.id.txt_question);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 查看答案按钮
		case R.id.btn_answer:
			ToastInfo.toastInfo(answer, Toast.LENGTH_LONG, context);
			break;

		// 答得很好
		case R.id.btn_well:
			if (lisetener != null)
				lisetener.clickIndex(0);
			break;

		// 答错了
		case R.id.btn_failed:
			if (lisetener != null)
				lisetener.clickIndex(1);
			break;

		default:
			break;
		}
	}
}
