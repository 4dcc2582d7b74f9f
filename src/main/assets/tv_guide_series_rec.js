javascript:(function(){
var links = document.querySelectorAll('a.btn-series-rec');
for (var i = 0; i < links.length; i++) {
  var a = links[i];
  if (a.href && a.href.indexOf('btn_rim=true') < 0) { a.href = a.href + (a.href.indexOf('?') < 0 ? '?' : '&') + 'btn_rim=true'; }
  a.style.display = '';
}
})();
