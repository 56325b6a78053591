/*
 * Stand-in page script for the outside selection library (see stubs/java/.../BTWebView.java):
 * reports the selected text to the BTSelection interface and scrolls to an element by id.
 */
var android = window.android || {};
android.selection = {
	selectedText: function () {
		var selection = (window.rangy && rangy.getSelection) ? rangy.getSelection() : window.getSelection();
		return selection ? selection.toString() : "";
	},
	report: function () {
		if (window.BTSelection) {
			BTSelection.selectionChanged(android.selection.selectedText());
		}
	},
	scrollToElement: function (id) {
		var element = document.getElementById(id);
		if (element) {
			element.scrollIntoView(true);
		}
	}
};
window.android = android;
document.addEventListener("selectionchange", android.selection.report);
document.addEventListener("mouseup", android.selection.report);
document.addEventListener("touchend", android.selection.report);
