-- What the game's Lua scripts call, one call a line: package.Class.method(args)
com.qs.AppUtil.initLuaGlobalCallback(7)
com.qs.AppUtil.DirectRoom(123456, "r-9")
com.qs.AppUtil.getOpenRoomId()
