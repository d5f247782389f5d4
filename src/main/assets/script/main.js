// The game's script: the engine calls hs_main(engine) once it is set up.
function hs_main(engine) {
	engine.debugPrint("hs_main: " + engine.getVersion() + " on " + engine.getPlatform());
}
