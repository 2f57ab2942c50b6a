package com.telbeza.testzapp.activities;

/**
 * The name the home screen and the quiz list start the create-quiz screen by; the screen is
 * GetStartedActivity.
 */
public class CreateQuizActivity extends GetStartedActivity {
}
