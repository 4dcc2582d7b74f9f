javascript:(function(){
var show = document.querySelectorAll('.contract-only');
for (var i = 0; i < show.length; i++) { show[i].style.display = ''; }
var hide = document.querySelectorAll('.no-contract-only');
for (var j = 0; j < hide.length; j++) { hide[j].style.display = 'none'; }
})();
