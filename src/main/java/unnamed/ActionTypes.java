/*
 * String constants only, with no behaviour of their own; some texts appear under more than one
 * name, such as "Use" in CHAT_ACTION and defaultCursor.
 */
package unnamed;

/**
 * Texts of menu actions, prompts and messages shown by the client. The texts are this client's own.
 */
public class ActionTypes {
	static final String NONE = "Cancel";
	static final String WALK_ACTION = "Walk here";
	static final String DEFAULT_ACTION = "Examine";
	static final String CHAT_ACTION = "Use";
	static final String EXAMINE_ACTION = "Take";
	/**
	 * Same text as CHAT_ACTION, but the two can be changed apart.
	 */
	static final String defaultCursor = "Use";
	static final String continueText = "Please wait...";
	static final String closeText = "Close";
	static final String resumeText = "Continue";
	static final String defaultItemName = "null";
	static final String loadingText = "Loading - please wait.";
	static final String EMPTY_STRING = "";
	/**
	 * Suffixes for counts shortened to thousands and millions.
	 */
	static final String thousandSuffix = "K";
	static final String millionSuffix = "M";
	static final String messageSuffix = "";
	/**
	 * Ends in a space so that a name appended to it reads as one sentence.
	 */
	static final String MESSAGE_PREFIX = "Unable to find ";
	/**
	 * Same text as continueText.
	 */
	static final String current = "Please wait...";
	/**
	 * Constants ending Line1 to Line3 come in trios, each grouped as the three lines of one
	 * message, with the main text on the second line.
	 */
	static final String emptyUsernameLine1 = "";
	static final String emptyUsernameLine2 = "Please enter your username.";
	static final String emptyUsernameLine3 = "";
	static final String appealSentLine1 = "";
	static final String appealSentLine2 = "Your appeal has been sent.";
	static final String appealSentLine3 = "";
	static final String reloadLine1 = "";
	static final String reloadLine2 = "Please reload this page and try again.";
	static final String reloadLine3 = "";
	static final String offlineLine1 = "";
	static final String offlineLine2 = "The appeal service is offline.";
	static final String offlineLine3 = "Please try again later.";
	static final String errorLine1 = "";
	static final String errorLine2 = "An error occurred.";
	static final String errorLine3 = "Please try again later.";
	static final String socialAccountLine1 = "";
	static final String socialAccountLine2 = "This account logs in through another service.";
	static final String socialAccountLine3 = "Please appeal from there.";
	static final String wrongLine1 = "";
	static final String wrongLine2 = "The details you entered were wrong.";
	static final String wrongLine3 = "";
	/**
	 * LABEL_A to LABEL_C and LABEL_D to LABEL_F form two more such trios.
	 */
	static final String LABEL_A = "";
	static final String LABEL_B = "Please enter a 6-digit code.";
	static final String LABEL_C = "";
	static final String LABEL_D = "";
	static final String LABEL_E = "Connecting to server...";
	static final String LABEL_F = "";
}
