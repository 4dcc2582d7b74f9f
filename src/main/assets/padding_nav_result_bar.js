javascript:(function(){
var pad = '168px';
document.body.style.paddingBottom = pad;
})();
