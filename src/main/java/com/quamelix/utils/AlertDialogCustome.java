package com.quamelix.utils;

/**
 * Only declared as an unused field type in SplashScreen.
 */
public class AlertDialogCustome {
}
