package com.dalverel.upid;

/** The feedback form as opened from the signed-in screens: the same form as FeedbackForm. */
public class User_Feedback extends FeedbackForm {
}
