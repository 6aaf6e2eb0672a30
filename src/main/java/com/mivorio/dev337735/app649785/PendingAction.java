package com.mivorio.dev337735.app649785;

/**
 * An action that waits for the user, such as a permission answer.
 */
public class PendingAction {
}
