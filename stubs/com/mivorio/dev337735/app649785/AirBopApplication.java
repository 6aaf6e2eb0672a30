package com.mivorio.dev337735.app649785;

import android.app.Application;

/**
 * Stand-in for the push-messaging service's base application: a plain Application that
 * registers nothing, as no push service is reachable here.
 */
public class AirBopApplication extends Application {
}
