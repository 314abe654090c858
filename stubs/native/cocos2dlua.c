/* Stand-in for the Cocos2d-x engine's native library libcocos2dlua.so: an empty library,
 * so that Ship's System.loadLibrary("cocos2dlua") succeeds on the test host. */
int cocos2dlua_stand_in;
