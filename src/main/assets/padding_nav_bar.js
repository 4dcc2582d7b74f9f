javascript:(function(){
var pad = '64px';
document.body.style.paddingBottom = pad;
})();
