javascript:(function(){
var hide = document.querySelectorAll('.contract-only');
for (var i = 0; i < hide.length; i++) { hide[i].style.display = 'none'; }
var show = document.querySelectorAll('.no-contract-only');
for (var j = 0; j < show.length; j++) {
  show[j].style.display = '';
  show[j].onclick = function(e) { e.preventDefault(); if (window.Android && Android.noContract) { Android.noContract(); } return false; };
}
})();
