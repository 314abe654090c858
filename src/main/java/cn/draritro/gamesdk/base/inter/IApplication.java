/*
 * Application-level hooks, each given the Application; attachBaseContext also receives the base
 * context.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Application;
import android.content.Context;

public interface IApplication {

    void initGamesApi(Application application);

    void attachBaseContext(Application application, Context context);
}
