// The game's script. The engine runs this file once, then calls hs_main(engine).
var game;
var startForm;

function hs_main(engine) {
	game = engine;
	game.setJsGameLoadEventHandler("onLoadProgress", "onGameLoaded", "onLoadReset");
	startForm = game.getUIAddin().createDialog("0.u");
	startForm.showDialog();
}

// The first form ("main") is loaded: Start loads map 0.
function main_onLoad(form, e) {
	form.getControl("start").addMouseUpHandler(game.getUIAddin().newTextLabel("onStart"));
}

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

// The friend's text dialog ("talk", shown by the map's rule).
function talk_onLoad(form, e) {
}
