/* Stand-in for the Qdazzle common SDK's GAME_ACTION: which role event a role report is. */
package com.qdazzle.commonsdk;

public enum GAME_ACTION {
    CREATE_ROLE, ENTER_SERVER, ROLE_LEVEL_UP
}
