// The game's script. The engine runs this file once, then calls hs_main(engine).
var game;
var startForm;

function hs_main(engine) {
	game = engine;
	game.setJsGameLoadEventHandler("onLoadProgress", "onGameLoaded", "onLoadReset");
	var ui = game.getUIAddin();
	startForm = ui.createDialog("0.u");
	startForm.getControl("start").addMouseUpHandler(ui.newTextLabel("onStart"));
	startForm.showDialog();
}

// Start: close the first form and load map 0.
function onStart(sender, e) {
	startForm.close();
	game.newGameLoad(0);
}

function onLoadProgress(percent) {
}

// Map 0 is loaded: show the game view.
function onGameLoaded(total, player) {
	game.showGameEngineForm();
}

function onLoadReset() {
}
